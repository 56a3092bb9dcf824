/* Stand-in for the maker's ad SDK (not served by any registry): a plain view that lets the app's code run. */
package com.obraren.sceneadsdk.support.functions.jindou_pendant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/** The SDK's floating coin pendant; the stand-in only shows itself once it is started. */
public class JindouFloatView extends FrameLayout {
    public JindouFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startListener(SceneAdPath path) {
        setVisibility(VISIBLE);
    }
}
