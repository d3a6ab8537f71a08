/*
 * Holds three separate checks that use the v1_12_R1 server classes directly: one sorts a
 * player-action packet into start sneaking, stop sneaking or anything else; one reads entity flag
 * 7 from the player's server handle; one finds whether the sign at a packet's block position can
 * be edited. The methods share no state.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerAction;

import net.minecraft.server.v1_12_R1.TileEntity;
import net.minecraft.server.v1_12_R1.TileEntitySign;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class SignEditChecker implements PacketFilter {
	@Override
	public final int handlePacket(PacketContainer packet) {
		// Codes the result as 1 for start sneaking, 2 for stop sneaking and 0 for any other
		// action, and reads action index 0 again for the second test.
		if (packet.getPlayerActions().read(0) == PlayerAction.START_SNEAKING) {
			return 1;
		} else {
			return packet.getPlayerActions().read(0) == PlayerAction.STOP_SNEAKING ? 2 : 0;
		}
	}
	@Override
	public final boolean isGliding(Player player) {
		CraftPlayer craftPlayer = (CraftPlayer) player;
		// entity flag 7: gliding
		return craftPlayer.getHandle().getFlag(7);
	}
	@Override
	public final boolean onPacket(PacketEvent event) {
		BlockPosition position = event.getPacket().getBlockPositionModifier().getValues().get(0);
		// The server's getTileEntity takes its own BlockPosition type, so the ProtocolLib
		// wrapper's coordinates are copied into one.
		net.minecraft.server.v1_12_R1.BlockPosition nmsPosition = new net.minecraft.server.v1_12_R1.BlockPosition(position.getX(), position.getY(), position.getZ());
		TileEntity tileEntity = ((CraftPlayer) event.getPlayer()).getHandle().getWorld().getTileEntity(nmsPosition);
		if (tileEntity instanceof TileEntitySign) {
			return ((TileEntitySign) tileEntity).isEditable;
		}
		// Reached when there is no tile entity (null fails the instanceof) or the tile entity is
		// not a sign.
		return true;
	}
}
