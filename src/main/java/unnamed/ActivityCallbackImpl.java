/*
 * Singleton listener for the app-wide events raised by AppLifecycleHelper. On leaving or returning
 * to the app, it first drops any activity whose local class name contains one of a fixed set of
 * substrings. For the rest it updates AppQuitUtils, GuideRewardUtils and the static flags in
 * AppStatusUtils. It also adds created activities whose names contain "com.obraren" to
 * ActivityStackManager, and removes every destroyed activity from it. A separate static class
 * list, seeded with PermissionGuideActivity, is kept for other callers.
 */
package unnamed;

import android.app.Activity;

import com.quavafen.stepaward.business.activity.ActivityStackManager;
import com.quavafen.stepaward.business.utils.AppStatusUtils;
import com.quavafen.stepaward.business.utils.LogUtils;
import com.quavafen.stepaward.module.appQuit.AppQuitUtils;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignInDialogActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.sign.SignActivity;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCallbackImpl implements AppLifecycleHelper.ActivityCallback {

    private static ActivityCallbackImpl instance;
    private static List<Class<?>> filterClasses = new ArrayList<>();

    private ActivityCallbackImpl() {
    }

    /**
     * Lazily creates the single instance, checking null again under the class lock so two threads
     * racing past the first check do not both construct one.
     */
    public static ActivityCallbackImpl getInstance() {
        if (instance == null) {
            synchronized (ActivityCallbackImpl.class) {
                if (instance == null) {
                    instance = new ActivityCallbackImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Matches by substring, not equality, against getLocalClassName (package prefix stripped for
     * the app's own classes), so "x.LaunchActivity" matches "LaunchActivity"; the first hit
     * returns true and both outcomes are logged.
     */
    private boolean needToFilter(Activity activity) {
        String currentActivityName = activity.getLocalClassName();
        String[] filterNames = {
                "LSActivity", "cn.pelvolix.search", "org.job.state",
                "cn.ring.search", "aurora.mohe.north", "com.obraren.sceneadsdk",
                "com.bytedance.sdk", "net.keep", "com.fanjun.keeplive.activity",
                "LaunchActivity",
                "AliasMainActivity"};
        for (String name : filterNames) {
            if (currentActivityName.contains(name)) {
                LogUtils.log("devtest", "needToFilter true, current act = " + currentActivityName);
                return true;
            }
        }
        LogUtils.log("devtest", "needToFilter false, current act = " + currentActivityName);
        return false;
    }

    /**
     * Recreates the list if null and seeds it whenever it is empty, so callers never get an empty
     * list; the live static list is returned, so changes by callers persist.
     */
    public static List<Class<?>> getFilterClasses() {
        if (filterClasses == null) {
            filterClasses = new ArrayList<>();
        }

        if (filterClasses.size() == 0) {
            filterClasses.add(PermissionGuideActivity.class);
        }

        return filterClasses;
    }

    /**
     * Appends without removing duplicates; because getFilterClasses seeds the empty list first,
     * PermissionGuideActivity stays at the front.
     */
    public static void addFilterClasses(List<Class<?>> listClasses) {
        getFilterClasses().addAll(listClasses);
    }

    @Override
    public void onLeaveApp(Activity activity) {
        if (needToFilter(activity)) {
            // 当前页面需要被过滤掉，则不会触发 离开
            return;
        }
        LogUtils.log("devtest", "leaveApp");
        AppQuitUtils.onLeaveApp(activity);
        if (!activity.getLocalClassName().equals("aurora.mohe.north.F")) {
            //标示当前app进入后台
            AppStatusUtils.markEnterBackground();
        }

        GuideRewardUtils.leaveApp(activity);
    }

    @Override
    public void notifyBackToApp(Activity activity) {
        if (needToFilter(activity)) {
            // 当前页面需要被过滤掉，则不会触发 返回
            return;
        }
        LogUtils.log("devtest", "backToApp");
        GuideRewardUtils.backToApp();

        AppQuitUtils.onBackToApp(activity);

        // These flags are recomputed on every return, so coming back on any other activity clears
        // isMainActivity and isSignActivity; all are assigned before AppStatusUtils.onBackToApp
        // runs.
        AppStatusUtils.isMainActivity = (activity instanceof MainActivity);

        AppStatusUtils.isBackToApp = true;
        AppStatusUtils.isSignActivity = (activity instanceof SignActivity)
                || (activity instanceof SignInDialogActivity);
        AppStatusUtils.onBackToApp();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Only these activities are added to the stack, yet every destroyed activity is passed to
        // removeActivity.
        if (activity.getLocalClassName().contains("com.obraren")) {
            ActivityStackManager.getInstance().addActivity(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStackManager.getInstance().removeActivity(activity);
    }
}
