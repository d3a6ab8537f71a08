/*
 * Passes Config.ENTITY_METADATA to its parent and, on enable, registers a WatchableHealthListener
 * for server entity-metadata packets with ProtocolLib.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

public final class SneakConfig extends PluginMain {

    public SneakConfig() {
        super(Config.ENTITY_METADATA);
    }

    @Override
    public final void onEnable() {
        try {
            ProtocolLibrary.getProtocolManager().addPacketListener(new WatchableHealthListener(this, AntiCheatPlugin.getPlugin(), new PacketType[] {PacketType.Play.Server.ENTITY_METADATA}));
        } catch (Exception ex) {
            // The failure is only printed, so enabling finishes without the listener.
            ex.printStackTrace();
        }
    }
}
