/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a launch handler class for the launch-registry processor. */
@Target(ElementType.TYPE)
public @interface SceneSdkDoLaunch {
}
