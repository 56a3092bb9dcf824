/*
 * Returns a device identifier and caches the first non-empty result in a static field, so later
 * calls skip the provider and system lookups.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.tool.router.ProviderManager;
import com.obraren.tool.utils.AppLogger;
import com.obraren.tool.utils.TestModeUtils;

public class AndroidIdUtils {

	private static String cachedAndroidId = "";

	/**
	 *
	 * @param context 上下文
	 * @return androidId
	 */
	public static String getAndroidId(Context context) {
		if(!TextUtils.isEmpty(cachedAndroidId)){
			return cachedAndroidId;
		}
		// When the provider disables the id, this returns empty without caching, so the check runs
		// again on every call.
		if (ProviderManager.getInstance().getAdProvider().isDisableAndroidId()) {
			AppLogger.log(StringCipher.encrypt(""));
			return "";
		}
		String androidId = "";
		if (context != null) {
			androidId = Settings.Secure.getString(context.getContentResolver(), StringCipher.encrypt(""));
		}
		cachedAndroidId = androidId;

		// In test mode, a non-empty DeviceIdUtils id replaces the system value in the cache.
		if(TestModeUtils.isTestMode()){
			String deviceId = DeviceIdUtils.getDeviceId();
			if(!TextUtils.isEmpty(deviceId)){
				cachedAndroidId = deviceId;
			}
		}
		return cachedAndroidId;
	}
}
