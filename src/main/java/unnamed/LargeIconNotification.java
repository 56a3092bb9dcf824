/*
 * Sets the large icon of a Meizu push notification from the message's icon setting, falling back
 * to 㴙 with the message's upload package name when no other bitmap is chosen.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.model.AppIconSetting;

public class LargeIconNotification extends com.meizu.cloud.pushsdk.notification.ub8a{
    public LargeIconNotification(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);

    }
    @Override
    protected void 㣈(Notification.Builder builder, MessageV3 message) {
        // With no icon setting the builder's large icon is left untouched.
        AppIconSetting iconSetting = message.getmAppIconSetting();
        if(iconSetting != null){
            Bitmap largeIcon = null;
            if(iconSetting.isDefaultLargeIcon()){
                // For default icons a nonzero getmLargIcon resource ID on Ꮅ wins over 㴙; zero
                // counts as unset.
                if(Ꮅ != null && Ꮅ.getmLargIcon() != 0){
                    largeIcon = BitmapFactory.decodeResource(ஊ.getResources(), Ꮅ.getmLargIcon());
                }else{
                    largeIcon = 㴙(ஊ, message.getUploadDataPackageName());
                }
            }else{
                // On the thread of ஊ's main looper the method returns before calling 㚕 with the
                // URL, so no large icon is set at all in that case.
                if(Thread.currentThread() == ஊ.getMainLooper().getThread()){
                    return;
                }
                largeIcon =  㚕(iconSetting.getLargeIconUrl());
                // Only a null result from 㚕 falls through to the 㴙 fallback below.
                if(largeIcon != null){
                    DebugLogger.i("AbstractPushNotification","On other Thread down load largeIcon image success" );
                    builder.setLargeIcon(largeIcon);
                    return;
                }
                largeIcon = 㴙(ஊ, message.getUploadDataPackageName());
            }
            builder.setLargeIcon(largeIcon);

        }
    }
}
