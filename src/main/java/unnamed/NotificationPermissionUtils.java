/*
 * Checks whether the app may post notifications and opens a system screen for changing that. On N
 * and later the check comes from NotificationManagerCompat. From KitKat up to N it comes from a
 * reflective AppOpsManager query, and before KitKat it is assumed true. The settings intent
 * depends first on one device model and then on the API level.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.xmbranch.app.StringCipher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermissionUtils {

    /**
     * These are the names of the AppOpsManager method and static field that isNotificationEnabled
     * looks up by reflection.
     */
    private static final String CHECK_OP_METHOD_NAME = StringCipher.encrypt("");
    private static final String OP_POLICY_FIELD_NAME = StringCipher.encrypt("");

    /**
     * 判断是否为指定机型
     */
    public static boolean isSpecificDeviceModel() {
        // An exact, case-sensitive comparison of Build.MODEL with one fixed string.
        if (StringCipher.encrypt("").equals(Build.MODEL)) {
            return true;
        }
        return false;
    }

    /**
     * 判断通知权限是否打开
     *
     * @return true 为打开了通知权限,false 为 没有打开通知权限
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringCipher.encrypt(""));

            ApplicationInfo appInfo = context.getApplicationInfo();

            String pkg = context.getApplicationContext().getPackageName();

            int uid = appInfo.uid;
            // 通过反射调用 AppOpsManager 的方法，参数为 (操作编号, 应用的uid, 应用的包名)
            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkMethod = appOpsClass.getMethod(CHECK_OP_METHOD_NAME,
                        new Class[]{int.class, int.class, String.class});//校验指定应用是否打开对应的权限
                Field opField = appOpsClass.getDeclaredField(OP_POLICY_FIELD_NAME);//获取权限策略参数

                // The field is static, so the argument to get is ignored. Its int is the operation
                // code that is passed with the uid and package, and only MODE_ALLOWED counts as
                // enabled.
                int value = (Integer) opField.get(Integer.class);//强转成int类型的参数
                return ((Integer) checkMethod.invoke(appOps, new Object[]{value, uid, pkg}) == AppOpsManager.MODE_ALLOWED);
                //如果允许了权限,调用此策略的结果  和  AppOpsManager.MODE_ALLOWED 输入的结果相同,说明权限是打开的
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when any reflective step throws, for example when the method or field is
            // missing.
            return false;

        } else {
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
            return managerCompat.areNotificationsEnabled();
        }

    }

    /**
     * 打开通知权限
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // The NEW_TASK flag lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isSpecificDeviceModel()) {
            intent.setAction(StringCipher.encrypt(""));
            intent.setData(Uri.fromParts(StringCipher.encrypt(""), context.getPackageName(), null));
        } else {
            // On O and later, and on levels above LOLLIPOP, the package name and uid are passed as
            // extras. LOLLIPOP and below use a package data URI instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(StringCipher.encrypt(""));
                intent.putExtra(StringCipher.encrypt(""), context.getPackageName());
                intent.putExtra(StringCipher.encrypt(""), context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(StringCipher.encrypt(""));
                intent.putExtra(StringCipher.encrypt(""), context.getPackageName());
                intent.putExtra(StringCipher.encrypt(""), context.getApplicationInfo().uid);
            } else {
                intent.setAction(StringCipher.encrypt(""));
                intent.setData(Uri.fromParts(StringCipher.encrypt(""), context.getPackageName(), null));
            }
        }
        // Not caught here, so startActivity throws if no activity handles the intent.
        context.startActivity(intent);
    }

}
