/*
 * Callbacks for a network becoming available or being lost, each given that network's NetworkInfo.
 */
package unnamed;

import android.net.NetworkInfo;

public interface NetworkChangeListener {
    void onNetworkAvailable(NetworkInfo info);

    void onNetworkLost(NetworkInfo info);
}
