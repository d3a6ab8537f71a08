/*
 * Contract for a client-side entity shown to one player: spawn sets it up from a LocationRecord,
 * and the other methods then move, show, hide or destroy it. The shown implementations store the
 * player and record during spawn, so getters and the other calls assume spawn ran first.
 * setVisible(boolean) works by respawning rather than by changing metadata on the live entity.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface EntityView {
    /**
     * The player and record passed here are the ones that later calls on this view act on.
     */
    public void spawn(Player player, LocationRecord info);

    public void setVisible(boolean visible);

    public void teleport(Location location);

    public void despawn();

    public Player getPlayer();

    public boolean isVisible();

    public int getEntityId();

    // Not every implementation supports the members below; calling an unsupported one
    // fails the same way as an unimplemented method.
    public default void setVisible(boolean visible, Player player) {
        throw new AbstractMethodError();
    }

    public default UUID getUniqueId() {
        throw new AbstractMethodError();
    }

    public default String getName() {
        throw new AbstractMethodError();
    }

    public default int checkPacket(PacketContainer packet) {
        throw new AbstractMethodError();
    }

    public default boolean isTracked(Player player) {
        throw new AbstractMethodError();
    }

    public default boolean acceptEvent(PacketEvent event) {
        throw new AbstractMethodError();
    }
}
