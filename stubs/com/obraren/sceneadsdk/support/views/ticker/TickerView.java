/* Stand-in for the maker's ad SDK (not served by any registry): a plain view that lets the app's code run. */
package com.obraren.sceneadsdk.support.views.ticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The SDK's rolling-number text; the stand-in shows the text as it is set, without the roll. */
public class TickerView extends TextView {
    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
