/*
 * Tracks whether each player has their own inventory open by watching client packets through
 * ProtocolLib, and shares that state with an InventoryGuard through its inventoryOpen and
 * locations maps. An open-inventory client command fires a cancellable PACInventoryOpenEvent on
 * the main thread; if the event goes through, the player is marked open and their location is
 * stored. A close packet marks the player closed and drops the stored location.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import me.themuhammed2188.pac.api.PACInventoryOpenEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

final class InventoryOpenListener extends PacketAdapter {
    private InventoryGuard inventoryGuard;

    InventoryOpenListener(InventoryGuard inventoryGuard, Plugin plugin, PacketType[] packetTypes) {
        super(plugin, packetTypes);
        this.inventoryGuard = inventoryGuard;
    }

    @Override
    public final void onPacketReceiving(PacketEvent packetEvent) {
        // The flag is read once per packet, and the scheduled lambda reuses this captured value
        // rather than reading it again.
        boolean flag = Config.enabled;
        PacketType closeType = PacketType.Play.Client.CLIENT_COMMAND;

        // With the flag set, this block is skipped and closeType stays CLIENT_COMMAND, so every
        // client command packet clears the player's state.
        if (!flag) {
            if (packetEvent.getPacket().getType() == PacketType.Play.Client.CLIENT_COMMAND) {
                EnumWrappers.ClientCommand clientCommand = packetEvent.getPacket().getClientCommands().read(0);

                if (clientCommand == EnumWrappers.ClientCommand.OPEN_INVENTORY_ACHIEVEMENT) {
                    // The event call and closeInventory run as a main-thread server task, not on
                    // the thread that delivers the packet.
                    Bukkit.getScheduler().runTask(AntiCheatPlugin.getPlugin(), () -> {
                        PACInventoryOpenEvent openEvent = new PACInventoryOpenEvent(packetEvent.getPlayer());
                        Bukkit.getServer().getPluginManager().callEvent(openEvent);
                        if (!flag) {
                            if (!openEvent.isCancelled()) {
                                // The open state and location are only written when no listener
                                // cancelled the event.
                                this.inventoryGuard.inventoryOpen.put(packetEvent.getPlayer(), true);
                                this.inventoryGuard.locations.put(packetEvent.getPlayer(), packetEvent.getPlayer().getLocation());
                            } else {
                                packetEvent.getPlayer().closeInventory();
                            }
                        }
                    });
                }
                // Any other client command is ignored and is never treated as a close.
                return;
            }
            closeType = PacketType.Play.Client.CLOSE_WINDOW;
        }

        // Closing clears the location so a stale position is not kept for the next open.
        if (packetEvent.getPacket().getType() == closeType) {
            this.inventoryGuard.inventoryOpen.put(packetEvent.getPlayer(), false);
            this.inventoryGuard.locations.remove(packetEvent.getPlayer());
        }
    }
}
