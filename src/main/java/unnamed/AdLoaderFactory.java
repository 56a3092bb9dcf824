/*
 * Picks a concrete AdLoader for an ad source and a position config. The source type must equal the
 * value StringCipher.encrypt returns for its fixed argument, and then the position's ad type
 * selects one of eight loader classes for types 2 through 9. Every other combination returns null,
 * so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class AdLoaderFactory {

    @Nullable
    public static AdLoader create(Context context,
                                  @Nullable AdSource adSource,
                                  @Nullable PositionConfigBean.PositionConfigItem positionConfigItem,
                                  @Nullable IAdListener adListener,
                                  @NonNull AdWorkerParams adWorkerParams,
                                  @NonNull String pageUnionCode) {
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // Null inputs become fallback values instead of throwing. An ad type of -1 matches no case
        // below, so a null config always ends in null.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        if (sourceType.equals(StringCipher.encrypt(""))) {
            // Each case passes all six arguments through unchanged, so every loader gets the same
            // listener, params and page code. For example, an ad type of 5 builds an
            // AdType5Loader.
            switch (adType) {
                case 2:
                    return new AdType2Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, pageUnionCode);
                case 3:
                    return new AdType3Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, pageUnionCode);
                case 4:
                    return new AdType4Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, pageUnionCode);
                case 5:
                    return new AdType5Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, pageUnionCode);
                case 6:
                    return new AdType6Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, pageUnionCode);
                case 7:
                    return new AdType7Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, pageUnionCode);
                case 8:
                    return new AdType8Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, pageUnionCode);
                case 9:
                    return new AdType9Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, pageUnionCode);
                default:
                    break;
            }
        }

        // Reached when the source type does not match, or when the ad type lies outside 2 to 9.
        return null;
    }

}
