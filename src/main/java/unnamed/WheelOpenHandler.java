/*
 * Reads a JSON text message and, when its operation field equals a fixed value, builds an Intent
 * carrying a parsed WheelConfigBean, a SceneAdPath, extras and a position, then asks
 * ISupportService to open the wheel. Returns true only after that request is sent; other
 * operations, malformed JSON or any exception give false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchIntentHelper;
import com.obraren.sceneadsdk.base.beans.wheel.WheelConfigBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceManager;

import org.json.JSONObject;

public class WheelOpenHandler extends BaseCheckPolicy {
	@Override
	public boolean handle(Context context ,String msg) {
		try {
			// The JSONObject constructor throws JSONException on malformed text, which the catch
			// below turns into false.
			JSONObject jsonObject = new JSONObject(msg);
			String op = jsonObject.optString(StringCipher.encrypt(""));
			if (!TextUtils.isEmpty(op)) {
				if (op.equals(StringCipher.encrypt(""))) {
					JSONObject wheelJson = jsonObject.optJSONObject(StringCipher.encrypt(""));
					Intent intent = new Intent();
					SceneAdPath path = new SceneAdPath();
					// Without the nested object, the intent still gets a SceneAdPath with no paths
					// set and a position, and the wheel is still opened.
					if (wheelJson != null) {
						WheelConfigBean configBean = JSON.parseObject(wheelJson.toString(), WheelConfigBean.class);
						intent.putExtra(StringCipher.encrypt(""), configBean);
						String primaryPath = wheelJson.optString(StringCipher.encrypt(""));
						String secondaryPath = wheelJson.optString(StringCipher.encrypt(""));
						path.setPrimaryPath(primaryPath);
						path.setSecondaryPath(secondaryPath);

						LaunchIntentHelper.applyExtras(intent, wheelJson);
					}
					intent.putExtra(StringCipher.encrypt(""), path);

					LaunchIntentHelper.applyPosition(intent, StringCipher.encrypt(""), null);
					ServiceManager.getService(ISupportService.class).openWheel(context,intent);
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
