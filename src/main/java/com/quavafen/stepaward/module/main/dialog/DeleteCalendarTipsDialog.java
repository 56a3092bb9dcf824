/*
 * Shows a centered confirmation dialog that, on confirm, reads the calendar titles from
 * CalendarHelper and passes them to CalendarHelper.requestPermissionThenDelete with two boolean
 * callbacks. The layout and click listeners are wired in the constructor, while window sizing
 * waits for onCreate. A null or empty title set stops early with a toast and closes the dialog.
 * Otherwise only a true result in onDeleteResult closes it, so after a failed delete the user
 * stays on the dialog and sees a toast.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.xmbranch.app.StringCipher;

import java.util.HashSet;

import unnamed.CalendarHelper;

/**
 * 自定义删除日历对话框
 * 功能说明：
 * 1. 显示删除特定日历的提示对话框
 * 2. 支持结果反馈
 */
public class DeleteCalendarTipsDialog extends Dialog {

    private final Context context;

    // ========== 初始化方法 ==========

    public DeleteCalendarTipsDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView(context);
    }

    /**
     * Inflates with a null parent because the view becomes the dialog's content; listeners are
     * bound only after setContentView, since findViewById searches the content just set.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_delete_calendar_tips_layout, null);
        setContentView(view);
        
        bindClickListeners();
    }

    /**
     * One of the two callbacks passed to CalendarHelper; it reacts only to false, showing a toast
     * and leaving the dialog open.
     */
    private void toastOnFailure(boolean delResult) {
        if (!delResult) {
            showToast(StringCipher.encrypt(""));
        }
    }

    private void bindClickListeners() {
        // 取消按钮点击监听
        findViewById(R.id.dialog_delete_image_cancel).setOnClickListener(this::onCancelClick);

        // 确认删除按钮点击监听
        findViewById(R.id.dialog_delete_image_comfirm).setOnClickListener(this::onConfirmClick);
    }

    /**
     * Called from onCreate; the transparent background lets the layout's own drawable show, and
     * WRAP_CONTENT with CENTER keeps the dialog at the layout's size in mid-screen.
     */
    private void setupWindow() {
        Window window = getWindow();

        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    // ========== 点击事件处理 ==========

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        // 获取需要删除的日历标题列表
        HashSet titles = CalendarHelper.getTitles();
        // Null and empty are treated alike: toast, dismiss, and the click is still reported before
        // the early return, so each path logs it once.
        if(titles == null || titles.size() == 0){
            showToast(StringCipher.encrypt(""));
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // 使用CalendarHelper工具类删除日历事件
        CalendarHelper.requestPermissionThenDelete(titles,
                getContext(),
                this::toastOnFailure,
                this::onDeleteResult);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // ========== 结果处理 ==========

    private void onDeleteResult(boolean delResults) {
        // Only success dismisses; on false the dialog stays so the user can confirm again or
        // cancel.
        if (delResults) {
            // 删除成功处理
            showToast(StringCipher.encrypt(""));
            dismiss();
        } else {
            // 删除失败处理
            showToast(StringCipher.encrypt(""));
        }
    }

    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
    }
}
