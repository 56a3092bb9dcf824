/*
 * Broadcast receiver that debounces connectivity-change broadcasts for its owning watcher. Each
 * one cancels any pending message 1 on the owner's handler and queues a new one 10 seconds later,
 * so a burst of changes yields one message after the last.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 用于监听网络变化的广播接收者
 */
class NetworkChangeReceiver extends BroadcastReceiver {
        final NetworkStateWatcher owner;

        NetworkChangeReceiver(NetworkStateWatcher owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The analytics library's auto-track hook runs for every broadcast, before the action
            // check.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) { // 网络变化
                if (this.owner.handler.hasMessages(1)) { //判断是否已有相同消息
                    this.owner.handler.removeMessages(1);
                }
                Message message = this.owner.handler.obtainMessage(1);
                this.owner.handler.sendMessageDelayed(message, 10000L);
            }
        }
    }
