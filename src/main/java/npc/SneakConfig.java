package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

public final class SneakConfig extends BaseCheck {

    public SneakConfig() {
        super(CheckType.ENTITY_METADATA);
    }

    @Override
    public final void registerListeners() {
        try {
            ProtocolLibrary.getProtocolManager().addPacketListener(new WatchableHealthListener(this, PluginHolder.getPlugin(), PacketType.Play.Server.ENTITY_METADATA));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
