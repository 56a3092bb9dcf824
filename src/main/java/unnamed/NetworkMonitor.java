package unnamed;

/** Acts when the network is lost. */
public interface NetworkMonitor {
    void handleNetworkLost();
}
