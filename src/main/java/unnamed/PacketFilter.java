/*
 * A callback that answers yes or no for a single u3d19 packet.
 */
package unnamed;

public interface PacketFilter {
    boolean accept(com.xiaomi.smack.packet.u3d19 packet);
}
