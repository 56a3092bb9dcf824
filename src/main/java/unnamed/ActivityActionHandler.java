/*
 * Parses a JSON action message and, when its action field matches one expected value, calls a
 * static method found by reflection, passing the current Activity and two strings from the
 * message's data object. A context that is not an Activity is logged and sent as a statistics
 * event instead, and that still counts as handled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsAgent;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动Activity
 */
public class ActivityActionHandler extends BaseCheckPolicy {

    @Override
    public boolean handleJsonAction(Context context, String dataStr) {
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            String action = jsonObject.optString(StringCipher.encrypt(""));
            JSONObject data = jsonObject.optJSONObject(StringCipher.encrypt(""));

            // Returning false lets another handler try the message, since an empty or different
            // action is not for this one.
            if (TextUtils.isEmpty(action) || !action.equals(StringCipher.encrypt(""))) {
                return false;
            }

            if (!(context instanceof Activity)) {
                String errorMessage = StringCipher.encrypt("");
                LogUtils.loge(null, errorMessage);


                JSONObject params = new JSONObject();
                try {
                    params.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
                    params.put(StringCipher.encrypt(""), errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                StatisticsAgent.getInstance(context).onEvent(
                        StringCipher.encrypt(""), params);
                // Returns true so the message is treated as consumed even though nothing was
                // invoked.
                return true;
            }

            Activity activity = (Activity) context;
            // If the message has no data object, data is null and this line throws, which the
            // catch below turns into false.
            String classPath = data.optString(StringCipher.encrypt(""));
            String tag = data.optString(StringCipher.encrypt(""));
            Class<?> aClass = Class.forName(StringCipher.encrypt(""));
            // The target must be a static method taking Activity, String and String, because
            // invoke is given a null receiver.
            Method method = aClass.getDeclaredMethod(StringCipher.encrypt(""), Activity.class,
                    String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, activity, classPath, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // Only a missing target class gets an extra log line, and every failure returns false.
            if (e instanceof ClassNotFoundException) {
                LogUtils.loge(null, StringCipher.encrypt(""));
            }
            return false;
        }

        return true;
    }
}
