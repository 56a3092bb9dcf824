/*
 * Builds analytics events as JSON and uploads them through StatisticsAgent, one static method per
 * event. Every public method follows the same steps. It creates a JSONObject, puts a version code
 * and Build.VERSION.SDK_INT as strings first, adds fields from its arguments or fixed StringCipher
 * values, and then calls uploadEvent with a ciphered event name. The version code comes from
 * VersionInfo, except in reportIntWithMap, where the caller supplies it. A JSONException is caught
 * and printed inside the method, so the upload still goes out with whatever fields were added
 * before the failure. Nothing is returned.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.statistics.StatisticsAgent;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter {

    public static void reportLists(Context context, List<String> unRegisterPlugins, List<String> unInstalledPlugins) {
        // Each list is flattened first, so a null list simply contributes nothing to the text
        // field instead of throwing.
        String unRegisterPlgCls = listToString(unRegisterPlugins);
        String unInstallPlgCls = listToString(unInstalledPlugins);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(VersionInfo.getVersionCode()));
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            // Combines both lists into one field: a ciphered prefix, the unregistered list, a
            // ciphered separator, then the uninstalled list.
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt("") + unRegisterPlgCls + StringCipher.encrypt("") + unInstallPlgCls);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, sending a partly filled object.
        StatisticsAgent.getInstance(context).uploadEvent(StringCipher.encrypt(""), jsonObject
        );
    }

    private static String listToString(List<String> plugins) {
        // Null and empty lists both give an empty result. A list of A and B gives "[A, B]" in the
        // Arrays.toString format.
        if (plugins != null && plugins.size() > 0) {
            return Arrays.toString(plugins.toArray(new String[0]));
        }
        return "";
    }

    /**
     * Adds the version name and the given signature string after the common fields. With org.json,
     * putting a null value removes the key, so a null signature leaves that field out.
     */
    public static void reportVersionInfo(Context context, String appSignatureSHA1) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(VersionInfo.getVersionCode()));
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encrypt(""), VersionInfo.getVersionName());
            jsonObject.put(StringCipher.encrypt(""), appSignatureSHA1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsAgent.getInstance(context).uploadEvent(StringCipher.encrypt(""), jsonObject);
    }

    /**
     * The versionCode argument replaces VersionInfo's code here. The map is stored as its JSON
     * text, so a map of a to true becomes {"a":true}. The version name is added last.
     */
    public static void reportIntWithMap(Context context, int versionCode, Map<String, Boolean> error) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(versionCode));
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            // The map is converted before any of its fields are written. A failure at this step
            // skips the two remaining puts but still uploads.
            JSONObject errorObj = new JSONObject(error);
            jsonObject.put(StringCipher.encrypt(""), errorObj.toString());
            jsonObject.put(StringCipher.encrypt(""), VersionInfo.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsAgent.getInstance(context).uploadEvent(StringCipher.encrypt(""), jsonObject);
    }

    /**
     * Sends only the common fields plus two fixed ciphered values. No caller data other than the
     * context goes in.
     */
    public static void reportBasic(Context context) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(VersionInfo.getVersionCode()));
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsAgent.getInstance(context).uploadEvent(StringCipher.encrypt(""), jsonObject
        );
    }

    /**
     * Like reportBasic, but with a single fixed ciphered value after the common fields.
     */
    public static void reportLaunch(Context context) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(VersionInfo.getVersionCode()));
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsAgent.getInstance(context).uploadEvent(StringCipher.encrypt(""), jsonObject
        );
    }

    /**
     * Builds the same four fields, in the same order and under the same event name argument, as
     * reportVersionInfo.
     */
    public static void reportVersionTag(Context context, String appSignatureSHA1) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(VersionInfo.getVersionCode()));
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encrypt(""), VersionInfo.getVersionName());
            jsonObject.put(StringCipher.encrypt(""), appSignatureSHA1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsAgent.getInstance(context).uploadEvent(StringCipher.encrypt(""), jsonObject);
    }

    public static void reportListFlag(Context context, List<String> result, boolean cacheResult) {
        StringBuilder sb = new StringBuilder();
        // Appends a ciphered separator after every item, including the last. A null list throws
        // here, before any JSON is built.
        for (String s : result) {
            sb.append(s).append(StringCipher.encrypt(""));
        }
        String filterTag = "";
        // The filter tag is set only when the result did not come from cache and the list is not
        // empty. Otherwise the field holds an empty string.
        if (!cacheResult && result.size() > 0) {
            filterTag = StringCipher.encrypt("");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(VersionInfo.getVersionCode()));
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            jsonObject.put(StringCipher.encrypt(""), sb.toString());
            jsonObject.put(StringCipher.encrypt(""), filterTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsAgent.getInstance(context).uploadEvent(StringCipher.encrypt(""), jsonObject);
    }

    /**
     * Sends the common fields, two fixed ciphered values, and the caller's message. A null message
     * leaves its field out.
     */
    public static void reportMessage(Context context, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(VersionInfo.getVersionCode()));
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            jsonObject.put(StringCipher.encrypt(""), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsAgent.getInstance(context).uploadEvent(StringCipher.encrypt(""), jsonObject);
    }

    public static void reportPluginUrls(Context context, List<PluginListBean> pluginListBeans) {
        StringBuilder sb = new StringBuilder();
        // Each plugin's URL is followed by a ciphered separator, so two plugins give url1,
        // separator, url2, separator.
        for (PluginListBean bean : pluginListBeans) {
            sb.append(bean.getUrl()).append(StringCipher.encrypt(""));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(VersionInfo.getVersionCode()));
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            jsonObject.put(StringCipher.encrypt(""), sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsAgent.getInstance(context).uploadEvent(StringCipher.encrypt(""), jsonObject);
    }

    /**
     * Sends only fixed data: the common fields plus three ciphered values.
     */
    public static void reportEvent(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(VersionInfo.getVersionCode()));
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsAgent.getInstance(context).uploadEvent(StringCipher.encrypt(""), jsonObject);
    }

    /**
     * Joins the plugin URLs like reportPluginUrls, but stores them in a single field behind a
     * ciphered prefix, with no fixed fields in between.
     */
    public static void reportPluginUrlsWithPrefix(Context context, List<PluginListBean> pluginListBeans) {
        StringBuilder sb = new StringBuilder();
        for (PluginListBean bean : pluginListBeans) {
            sb.append(bean.getUrl());
            sb.append(StringCipher.encrypt(""));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(VersionInfo.getVersionCode()));
            jsonObject.put(StringCipher.encrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            // Prefix and URL list are concatenated into one value, so an empty plugin list sends
            // the prefix alone.
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt("") + sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsAgent.getInstance(context).uploadEvent(StringCipher.encrypt(""), jsonObject);
    }
}
