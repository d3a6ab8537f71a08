/*
 * Counts incoming client packets per player into the shared hit statistics held by a
 * KillAuraListener. Arm-swing packets raise swings, and every other packet type this adapter was
 * registered for raises attacks.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class PacketCounter extends PacketAdapter
{
    private KillAuraListener stats;
    
    PacketCounter(final KillAuraListener stats, final Plugin plugin, final PacketType[] types) {
        super(plugin, types);
        this.stats = stats;
    }
    
    public final void onPacketReceiving(final PacketEvent packetEvent) {
        if (!Config.current.isEnabled()) {
            return;
        }
        final Player player = packetEvent.getPlayer();
        if (player.hasPermission(Config.current.permission)) {
            return;
        }
        final HashMap playerHits = this.stats.playerHits;
        // Only players already in the map are counted, and entries are never created here, so
        // counting starts once other code adds the player.
        if (!playerHits.containsKey(player)) {
            return;
        }
        if (packetEvent.getPacketType() == PacketType.Play.Client.ARM_ANIMATION) {
            ((SharedState)playerHits.get(player)).swings++;
            return;
        }
        ((SharedState)playerHits.get(player)).attacks++;
    }
}
