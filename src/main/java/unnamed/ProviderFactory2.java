/*
 * Chooses a Provider by request data type: PrimaryProvider for one StringCipher-produced type,
 * DefaultProvider otherwise. A null type throws a NullPointerException.
 */
package unnamed;

import com.xmbranch.app.StringCipher;

public class ProviderFactory2 {
    public static Provider create(String adRequestDataType) {
        if (adRequestDataType.equals(StringCipher.encrypt(""))) {
            return new PrimaryProvider();
        }
        return new DefaultProvider();
    }
}
