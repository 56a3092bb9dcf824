/*
 * Adds an expandable big-picture style to a push notification when the message carries an
 * expandable image URL and no large icon is already in use. The parent class builds the rest of
 * the notification and calls buildStyle with the builder and the push message. The bitmap comes
 * from the inherited loadBitmap, and the style is attached only when that bitmap loads.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

/**
 * 大图展示通知栏
 */
public class BigPictureNotifier extends LargeIconNotification {

    public BigPictureNotifier(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    /**
     * All four conditions must hold before anything is loaded. The platform must support
     * notification building, the message must carry a style object, no large icon may be shown,
     * and the expandable image URL must be non-empty.
     */
    @Override
    protected void buildStyle(Notification.Builder builder, MessageV3 messageV3) {
        // 系统支持时加载大图通知
        if (MinSdkChecker.isSupportNotificationBuild()
                && messageV3.getmNotificationStyle() != null
                && (!hasLargeIcon())
                && !TextUtils.isEmpty(messageV3.getmNotificationStyle().getExpandableImageUrl())) {

            Notification.BigPictureStyle style = new Notification.BigPictureStyle();
            final Bitmap bitmap = loadBitmap(messageV3.getmNotificationStyle().getExpandableImageUrl());
            // A null bitmap means the image did not load, so the builder keeps its default style
            // rather than getting a BigPictureStyle with no picture.
            if (bitmap != null) {
                style.setBigContentTitle(messageV3.getTitle());
                style.bigPicture(bitmap);
                builder.setStyle(style);
            }
        }
    }


}
