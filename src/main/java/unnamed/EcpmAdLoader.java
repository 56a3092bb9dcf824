/*
 * Base loader for ad types that report an eCPM. It keeps the last result in one field: parseEcpm
 * writes it and getEcpmStatus reads it. Subclasses should call parseEcpm before asking for the
 * status, because until then the field holds an unparsed sentinel that yields a different status.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

abstract class EcpmAdLoader extends AdLoader {

    /**
     * Sentinels stored in ecpm: -1 when no string was given, -2 when parsing threw.
     */
    private static final double NOT_AVAILABLE = -1.0D;
    private static final double PARSE_FAILED = -2.0D;

    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one. Here it marks
     * an eCPM that has not been parsed yet.
     */
    private static final double MIN_DOUBLE = Double.MIN_VALUE;

    private double ecpm = MIN_DOUBLE;

    public EcpmAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener requestListener, AdWorkerParams adWorkerParams, String pageUnionCode) {
        super(context, adSource, positionConfig, requestListener, adWorkerParams, pageUnionCode);
    }

    /**
     * Compares the inherited property field with 5. getEcpmStatus uses the result to choose
     * between its two unparsed statuses.
     */
    final boolean isSpecialProperty() {
        return 5 == this.property;
    }

    /**
     * Divides the parsed number by 100, so "250" gives 2.5. A parse exception stores -2, and null
     * or empty input stores -1. Every path returns the value it stored.
     */
    final double parseEcpm(@Nullable String ecpmString) {
        if (!(ecpmString == null || ecpmString.isEmpty())) {
            try {
                this.ecpm = Double.parseDouble(ecpmString);
                this.ecpm = this.ecpm / 100.0D;
            } catch (Exception e) {
                this.ecpm = PARSE_FAILED;
            }
            return this.ecpm;
        }
        this.ecpm = NOT_AVAILABLE;
        return this.ecpm;
    }

    /**
     * Yields one of four ciphered strings: one for -1, two for the unparsed sentinel depending on
     * isSpecialProperty, and one for every other value, including -2 and real prices.
     */
    final String getEcpmStatus() {
        if (this.ecpm == NOT_AVAILABLE) {
            return StringCipher.encrypt("QURQ");
        }
        if (this.ecpm == MIN_DOUBLE) {
            return isSpecialProperty() ? StringCipher.encrypt("QkRR") : StringCipher.encrypt("SkRR");
        }
        return StringCipher.encrypt("QURS");
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
