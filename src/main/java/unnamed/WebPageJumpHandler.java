/*
 * Parses a JSON jump message. When its type matches the web-page type and a nested object is
 * present, it copies that object's fields into Intent extras and starts an activity. Style 1 opens
 * CommonWebViewStyle1Activity. Any other style opens the push service's detail activity when a
 * marker field matches, and CommonWebViewActivity otherwise. The method returns true only after
 * startActivity succeeds. A message that does not match returns false, and so does any exception,
 * which is printed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchParamsHelper;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewStyle1Activity;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IJPushService;
import com.obraren.sceneadsdk.base.services.ServiceManager;
import com.obraren.sceneadsdk.statistics.StatisticsHelper;

import org.json.JSONObject;

/**
 * 网页页面跳转处理类
 */
public class WebPageJumpHandler extends BaseCheckPolicy {

    /**
     * 处理跳转到网页页面
     *
     * @param context Context
     * @param message 跳转内容
     * @return true -> 处理完毕
     * false -> 不支持解析
     */
    @Override
    public boolean handleJump(Context context, String message) {
        try {
            // Malformed JSON throws JSONException here, which the catch below turns into a false
            // result.
            JSONObject jsonObject = new JSONObject(message);
            // optString gives "" and optJSONObject gives null when a key is missing, so an
            // incomplete message falls through to return false instead of throwing.
            String type = jsonObject.optString(StringCipher.encrypt(""));
            JSONObject webPageJson = jsonObject.optJSONObject(StringCipher.encrypt(""));
            if (!TextUtils.isEmpty(type)
                    && type.equals(StringCipher.encrypt(""))
                    && webPageJson != null) {
                // optInt gives 0 for a missing style, which sends it to the non-style-1 branch.
                final int style = webPageJson.optInt(StringCipher.encrypt(""));

                Intent intent = new Intent();
                intent.putExtra(StringCipher.encrypt(""), style);
                intent.putExtra(StringCipher.encrypt(""), webPageJson.optString(StringCipher.encrypt("")));
                // The page name is used three times: as an extra, in the page path and as a launch
                // parameter.
                String eventGoodsPageName = webPageJson.optString(StringCipher.encrypt(""));
                intent.putExtra(StringCipher.encrypt(""), eventGoodsPageName);

                // Missing boolean keys take the default given in each call: true here and at the
                // later true-default call, false for the others.
                intent.putExtra(StringCipher.encrypt(""), webPageJson.optBoolean(StringCipher.encrypt(""), true));
                intent.putExtra(StringCipher.encrypt(""), webPageJson.optBoolean(StringCipher.encrypt(""), false));
                intent.putExtra(StringCipher.encrypt(""), webPageJson.optBoolean(StringCipher.encrypt(""), false));

                intent.putExtra(StringCipher.encrypt(""), webPageJson.optString(StringCipher.encrypt("")));
                intent.putExtra(StringCipher.encrypt(""), webPageJson.optBoolean(StringCipher.encrypt(""), false));
                intent.putExtra(StringCipher.encrypt(""), webPageJson.optBoolean(StringCipher.encrypt(""), false));
                intent.putExtra(StringCipher.encrypt(""), webPageJson.optBoolean(StringCipher.encrypt(""), false));

                intent.putExtra(StringCipher.encrypt(""), webPageJson.optBoolean(StringCipher.encrypt(""), true));
                intent.putExtra(StringCipher.encrypt(""), webPageJson.optString(StringCipher.encrypt("")));

                intent.putExtra(StringCipher.encrypt(""), webPageJson.optBoolean(StringCipher.encrypt(""), false));
                intent.putExtra(StringCipher.encrypt(""), webPageJson.optString(StringCipher.encrypt("")));
                intent.putExtra(StringCipher.encrypt(""), webPageJson.optString(StringCipher.encrypt("")));
                intent.putExtra(StringCipher.encrypt(""), webPageJson.optString(StringCipher.encrypt("")));

                String sceneAdId = webPageJson.optString(StringCipher.encrypt(""));
                String sceneAdFrom = webPageJson.optString(StringCipher.encrypt(""));
                intent.putExtra(StringCipher.encrypt(""), sceneAdId);
                intent.putExtra(StringCipher.encrypt(""), sceneAdFrom);

                // The path is built from the same id and source values that were just put into the
                // extras.
                SceneAdPath path = new SceneAdPath(sceneAdId, sceneAdFrom);
                String pagePath = StatisticsHelper.buildPagePath(eventGoodsPageName, path);
                intent.putExtra(StringCipher.encrypt(""), pagePath);

                // NEW_TASK is needed because context may not be an Activity, and starting an
                // activity from a non-Activity context without this flag throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // optBoolean without a default gives false when the key is missing.
                intent.putExtra(StringCipher.encrypt(""), webPageJson.optBoolean(StringCipher.encrypt("")));
                LaunchParamsHelper.putJsonParams(intent, webPageJson);
                LaunchParamsHelper.putParam(intent, StringCipher.encrypt(""), eventGoodsPageName);

                //跳转至哪个活动页面
                if (style == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(StringCipher.encrypt(""), false);
                    intent.putExtra(StringCipher.encrypt(""), false);
                } else {
                    String value = webPageJson.optString(StringCipher.encrypt(""));
                    if (StringCipher.encrypt("").equals(value)) {
                        String title = webPageJson.optString(StringCipher.encrypt(""));
                        intent.putExtra(StringCipher.encrypt(""), title);
                        // If getService returns null, the next line throws NullPointerException,
                        // which is caught, and the method returns false.
                        IJPushService iJPushService = ServiceManager.getService(IJPushService.class);
                        intent.setClass(context, iJPushService.getDetailActivity());
                    } else {
                        intent.setClass(context, CommonWebViewActivity.class);
                    }
                }

                // If no matching activity exists, the exception is caught and the method returns
                // false, so true means the launch call returned normally.
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for a type that does not match, a missing nested object, or any caught
        // exception.
        return false;
    }

}
