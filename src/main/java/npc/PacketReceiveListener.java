/*
 * Listens for the packet types given at construction. For each received packet, it schedules an
 * AttackHandler with this listener and the event on the server main thread, to run on the next
 * tick.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

final class PacketReceiveListener extends PacketAdapter {

    private DecoyManager handler;

    PacketReceiveListener(DecoyManager handler, Plugin plugin, PacketType[] types) {
        super(plugin, types);
        this.handler = handler;
    }

    public final void onPacketReceiving(PacketEvent event) {
        Bukkit.getScheduler().runTask(AntiCheatPlugin.getPlugin(), new AttackHandler(this, event));
    }

    /**
     * Exposes the DecoyManager given at construction to callers that hold a listener.
     */
    static DecoyManager getHandler(PacketReceiveListener listener) {
        return listener.handler;
    }

}
