/*
 * Builds a custom-layout notification for the Meizu push SDK: title, content, current time and a
 * large icon go into a RemoteViews layout whose view IDs come from NotificationViewIds, and the
 * result replaces the notification's content view.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

/**
 * 描述：定义魅族推送平台自定义样式通知
 */
public class MeizuCustomNotification extends com.meizu.cloud.pushsdk.notification.ub8a {
    public MeizuCustomNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    /**
     * Uses the bitmap 㚕 returns for the large icon URL only when an icon setting exists, ᖲ() is
     * false and the setting is not the default icon; otherwise, or when 㚕 returns null, the image
     * comes from 㴙 with the upload package name.
     */
    protected void setIcon(RemoteViews views, MessageV3 message) {
        if (message.getmAppIconSetting() != null && !ᖲ()
                && !message.getmAppIconSetting().isDefaultLargeIcon()) {
            Bitmap bm = 㚕(message.getmAppIconSetting().getLargeIconUrl());
            if (bm != null) {
                views.setImageViewBitmap(NotificationViewIds.getLargeIconId(ஊ), bm);
                return;
            }
        }
        views.setImageViewBitmap(NotificationViewIds.getLargeIconId(ஊ), 㴙(ஊ, message.getUploadDataPackageName()));
    }

    @Override
    protected void 㷉(Notification notification, MessageV3 message) {
        // When this check fails the notification is left unchanged.
        if (MinSdkChecker.isSupportNotificationBuild()) {
            // 自定制样式
            RemoteViews contentViews = new RemoteViews(ஊ.getPackageName(),NotificationViewIds.getLayoutId(ஊ));
            // 设置文本
            contentViews.setTextViewText(NotificationViewIds.getTitleId(ஊ), message.getTitle());
            contentViews.setTextViewText(NotificationViewIds.getContentId(ஊ), message.getContent());
            // RemoteViews calls setTime(long) on the time view by name, so the view at that ID
            // must offer such a method that RemoteViews may invoke.
            contentViews.setLong(NotificationViewIds.getTimeId(ஊ), "setTime", System.currentTimeMillis());

            setIcon(contentViews,message);
            // Small and expand icon views are hidden, leaving the large icon as the only image.
            contentViews.setViewVisibility(NotificationViewIds.getSmallIconId(ஊ),android.view.View.GONE);
            contentViews.setViewVisibility(NotificationViewIds.getExpandIconId(ஊ), android.view.View.GONE);

            notification.contentView = contentViews;
        }
    }
}
