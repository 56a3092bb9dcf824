/*
 * Shows one non-interactive tip (a message and an optional icon) as an application window over the
 * current top Activity, and removes it again. The lazily created singleton keeps the tip view only
 * through a WeakReference. showTip calls dismiss before it inflates a new view, so at most one tip
 * is held at a time. show sets a drawable resource as the icon, and showWithImage loads a URL with
 * Glide. The WindowManager is looked up from the top Activity on each add and remove; with no
 * Activity, nothing is added or removed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.xmbranch.app.StringCipher;
import com.obraren.tool.base.R;

import java.lang.ref.WeakReference;

public class FloatingTipManager {

    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile FloatingTipManager instance;
    /**
     * 100dp converted to pixels once, when the class loads.
     */
    private static final int offsetY = SizeUtils.dp2px(100);
    /**
     * Null when no tip is held; the weak reference keeps the manager from holding the view and its
     * Activity alive.
     */
    private WeakReference<View> tipViewRef;

    private FloatingTipManager() {
    }

    public static FloatingTipManager getInstance() {
        if (instance == null) {
            synchronized (FloatingTipManager.class) {
                if (instance == null) {
                    instance = new FloatingTipManager();
                }
            }
        }
        return instance;
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.y = offsetY;
        // With START|TOP gravity, x and y count from the top-left corner, so the tip sits at x 0
        // and offsetY pixels down.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.windowAnimations = 0;
        // These flags let the window take no focus and no touches, so input passes through to the
        // Activity below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams
                .FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        return layoutParams;
    }

    /**
     * Both checks return before dismiss, so an invalid request leaves any current tip on screen.
     */
    private void showTip(boolean isShowImage, CharSequence content, String url, @DrawableRes int resId) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (isShowImage && TextUtils.isEmpty(url)) {
            return;
        }

        dismiss();
        Activity activity = ActivityUtils.getTopActivity();
        tipViewRef = new WeakReference<>(LayoutInflater.from(activity).inflate(R.layout.huyi_window_video_tip, null));
        TextView text = tipViewRef.get().findViewById(R.id.tv_message);
        text.setText(content);
        ImageView imageView = tipViewRef.get().findViewById(R.id.iv_icon);
        if (isShowImage) {
            Glide.with(activity).load(url).into(imageView);
        } else {
            // -1 means no resource; the layout's own icon then stays.
            if (resId != -1) {
                imageView.setImageResource(resId);
            }
        }
        tipViewRef.get().setLayoutParams(createLayoutParams());
        try {
            WindowManager windowManager = getWindowManager();
            // With no top Activity the inflated view is kept but never attached, and dismiss later
            // skips removal because it has no parent.
            if (windowManager == null) return;
            windowManager.addView(tipViewRef.get(), createLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WindowManager getWindowManager() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return null;
        return (WindowManager) activity.getSystemService(StringCipher.encrypt(""));
    }

    public void show(CharSequence content, @DrawableRes int resId) {
        showTip(false, content, "", resId);
    }

    /**
     * Removes the view only when it is still attached, then always drops the reference, even if
     * removal threw or the view was collected.
     */
    public void dismiss() {
        if (tipViewRef == null) return;
        WindowManager windowManager = getWindowManager();
        if (tipViewRef.get() != null && tipViewRef.get().getParent() != null && windowManager != null) {
            try {
                windowManager.removeView(tipViewRef.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tipViewRef.clear();
        tipViewRef = null;
    }

    /**
     * Passes -1 because image mode ignores the resource.
     */
    public void showWithImage(CharSequence content, String url) {
        showTip(true, content, url, -1);
    }

}
