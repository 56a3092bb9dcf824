/*
 * Check policy that reports every check point as disabled, whatever context or name is passed.
 */
package unnamed;

import android.content.Context;

/**
 * 永远False策略
 */
public class NeverShowPolicy extends BaseCheckPolicy {

    @Override
    public boolean isEnabled(Context context, String checkPoint) {
        return false;
    }
}
