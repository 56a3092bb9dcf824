/*
 * Passes network-loss events to its NetworkMonitor through handleNetworkLost and ignores
 * network-available events.
 */
package unnamed;

import android.net.NetworkInfo;

class NetworkStateAdapter implements NetworkChangeListener {

    final NetworkMonitor monitor;

    NetworkStateAdapter(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onNetworkAvailable(NetworkInfo info) {
    }

    @Override
    public void onNetworkLost(NetworkInfo info) {
        monitor.handleNetworkLost();
    }
}
