/*
 * Turns a JSON object of RSA-encrypted strings into a map from each key to a list of fields. Each
 * value is decrypted with privateKey, parsed as JSON, and reduced by parseItemFields to four
 * strings in a fixed order. A debug-only logger walks the same structure but prints the decrypted
 * objects instead.
 */
package unnamed;

import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.RSAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解密配置信息
 */
public class EncryptedConfig {

    /**
     * Read once when the class loads and shared by every decrypt call.
     */
    private static final String privateKey = StringCipher.decrypt("");

    /**
     * 解密
     */
    public static String decrypt(String encryptString) {
        return RSAUtils.decryptByPrivate(encryptString, privateKey);
    }

    /**
     * 对配置的键值对信息进行解密
     */
    public static Map<String, List<String>> parseConfigMap(String configString) {
        // Empty input returns an empty map, and so does malformed outer JSON. Otherwise every key
        // gets a list, left empty when its value is empty, decrypts to empty text, or is not valid
        // JSON.
        Map<String, List<String>> configMap = new HashMap<>();
        if (TextUtils.isEmpty(configString)) {
            return configMap;
        }

        try {

            JSONObject configJsonObj = new JSONObject(configString);
            Iterator<String> keyIterator = configJsonObj.keys();

            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                String encryptValue = configJsonObj.optString(key);
                List<String> valueList = new ArrayList<>();
                if (!TextUtils.isEmpty(encryptValue)) {
                    String decryptValue = decrypt(encryptValue);
                    if (!TextUtils.isEmpty(decryptValue)) {
                        valueList.addAll(parseItemFields(decryptValue));
                    }
                }

                configMap.put(key, valueList);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return configMap;
    }

    /**
     * 解析单个item的json字段
     */
    private static List<String> parseItemFields(String decryptValue) {
        // Returns either an empty list, when the text is not JSON, or four entries in the order
        // description, icon, button text, target, with missing fields as empty strings.
        List<String> valueList = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(decryptValue);

            String description = jsonObj.optString(StringCipher.decrypt(""), "");
            String icon = jsonObj.optString(StringCipher.decrypt(""), "");
            String buttonText = jsonObj.optString(StringCipher.decrypt(""), "");
            String target = jsonObj.optString(StringCipher.decrypt(""), "");

            valueList.add(description);
            valueList.add(icon);
            valueList.add(buttonText);
            valueList.add(target);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return valueList;
    }


    /**
     * 调试模式下输出解密后的配置
     */

    public static void logDecryptedConfig(String configString) {
        // Does nothing outside debug mode. Each non-empty value is replaced in place by its
        // decrypted JSON object so the log shows readable nested objects; if any value fails to
        // parse, an empty object is logged instead of a partial one.
        if (!SceneAdSdk.isDebug()) {
            return;
        }

        if (TextUtils.isEmpty(configString)) {
            LogUtils.logw(null, StringCipher.decrypt(""));
            return;
        }
        JSONObject configJsonObj;
        try {
            configJsonObj = new JSONObject(configString);
            Iterator<String> keyIterator = configJsonObj.keys();

            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                String encryptValue = configJsonObj.optString(key);

                if (!TextUtils.isEmpty(encryptValue)) {
                    String decryptValue = decrypt(encryptValue);
                    JSONObject valueJsonObj = new JSONObject(decryptValue);
                    configJsonObj.put(key, valueJsonObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            configJsonObj = new JSONObject();
        }

        LogUtils.logi(null, StringCipher.decrypt("") + configJsonObj.toString());
    }
}
