/*
 * A callback that receives a list of push message records with payload and extra strings.
 */
package unnamed;

import com.xiaomi.xmpush.thrift.f;

import java.util.List;

public interface PushMessageListener {
    void onMessagesReceived(List<f> list, String payload, String extra);
}
