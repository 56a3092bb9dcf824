/* Stand-in for the iQiyi ad SDK's device-info hook QyCustomMade (not served here): the SDK's defaults. */
package com.mcto.sspsdk;

/** What the ad SDK may read about the device; an app overrides what it wants to decide itself. */
public class QyCustomMade {
    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public String getDevImei() {
        return "";
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }

    public String getDevAndroidId() {
        return "";
    }

    public String getOaid() {
        return "";
    }
}
