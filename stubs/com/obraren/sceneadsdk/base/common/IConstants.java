/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

public interface IConstants {
    interface Path {
        /** The public folder downloads go to. */
        String DOWNLOAD_DIR = Environment.DIRECTORY_DOWNLOADS;
    }
}
