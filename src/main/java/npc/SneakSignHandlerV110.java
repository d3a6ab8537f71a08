/*
 * Implements PacketFilter against the v1_10_R1 server classes. It classifies sneak actions from
 * player-action packets, reads the gliding flag of a player, and judges a sign-edit packet by the
 * block at the position it carries.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerAction;

import net.minecraft.server.v1_10_R1.TileEntity;
import net.minecraft.server.v1_10_R1.TileEntitySign;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class SneakSignHandlerV110 implements PacketFilter {

    @Override
    public final int handlePacket(PacketContainer packet) {
        // Only the first player-action field is read: START_SNEAKING yields 1, STOP_SNEAKING
        // yields 2, and any other action yields 0.
        return packet.getPlayerActions().read(0) == PlayerAction.START_SNEAKING ? 1 : (packet.getPlayerActions().read(0) == PlayerAction.STOP_SNEAKING ? 2 : 0);
    }

    @Override
    public final boolean isGliding(Player player) {
        // Reads entity flag index 7 from the server-side player handle.
        return ((CraftPlayer) player).getHandle().getFlag(7);
    }

    @Override
    public final boolean onPacket(PacketEvent event) {
        BlockPosition pos = event.getPacket().getBlockPositionModifier().getValues().get(0);
        // The ProtocolLib position is rebuilt as a v1_10_R1 position so the player's world can
        // look up the tile entity there.
        net.minecraft.server.v1_10_R1.BlockPosition nmsPos = new net.minecraft.server.v1_10_R1.BlockPosition(pos.getX(), pos.getY(), pos.getZ());
        TileEntity tile = ((CraftPlayer) event.getPlayer()).getHandle().getWorld().getTileEntity(nmsPos);
        // When Config.enabled is false and the block is not a sign, the result is true without
        // further checks.
        if (!Config.enabled && !(tile instanceof TileEntitySign)) {
            return true;
        }
        return ((TileEntitySign) tile).isEditable;
    }
}
