/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks an ad loader class for the loader-table processor: its ad source and ad type. */
@Target(ElementType.TYPE)
public @interface AutoAdLoader {
    String adSource();

    int adType();
}
