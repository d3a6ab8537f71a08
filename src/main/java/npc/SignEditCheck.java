/*
 * Answers three questions using the 1.9 server internals. It maps a player-action packet to a
 * sneaking code and reads whether a player's gliding flag is set. For a packet carrying a block
 * position, it checks whether the sign at that position can still be edited, looking the position
 * up in the player's current world.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

import net.minecraft.server.v1_9_R1.TileEntity;
import net.minecraft.server.v1_9_R1.TileEntitySign;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class SignEditCheck implements PacketFilter {

    @Override
    public final int handlePacket(PacketContainer packet) {
        // Returns 1 for START_SNEAKING, 2 for STOP_SNEAKING and 0 for any other action; only the
        // packet's first action field is read.
        if (packet.getPlayerActions().read(0) == EnumWrappers.PlayerAction.START_SNEAKING) {
            return 1;
        }
        else {
            return packet.getPlayerActions().read(0) == EnumWrappers.PlayerAction.STOP_SNEAKING ? 2 : 0;
        }
    }

    @Override
    public final boolean isGliding(Player player) {
        // Reads entity flag 7 from the server-side player handle.
        return ((CraftPlayer) player).getHandle().getFlag(7);
    }

    @Override
    public final boolean onPacket(PacketEvent event) {
        // Only the first block position in the packet is used, and it is copied from the
        // ProtocolLib wrapper into a server BlockPosition for the lookup.
        BlockPosition position = event.getPacket().getBlockPositionModifier().getValues().get(0);
        boolean flag = Config.disabled;
        net.minecraft.server.v1_9_R1.BlockPosition blockPosition = new net.minecraft.server.v1_9_R1.BlockPosition(position.getX(), position.getY(), position.getZ());
        TileEntity tileEntity = ((CraftPlayer) event.getPlayer()).getHandle().getWorld().getTileEntity(blockPosition);
        boolean editable;
        // With flag false, a sign returns its isEditable value. A missing tile entity is null, so
        // it fails the instanceof test and falls through to true.
        if (flag || tileEntity instanceof TileEntitySign) {
            editable = ((TileEntitySign) tileEntity).isEditable;
            if (flag) {
                return editable;
            }

            if (editable) {
                editable = true;
                return editable;
            }

            editable = false;
            return editable;
        }

        // anything other than a sign is accepted
        editable = true;
        return editable;
    }

}
