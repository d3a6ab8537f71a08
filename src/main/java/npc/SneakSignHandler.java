/*
 * Classifies player-action packets by sneak state and decides whether a sign at a packet's block
 * position may be edited. handlePacket returns 1 for start sneaking, 2 for stop sneaking and 0
 * otherwise, isGliding always reports false, and onPacket looks up the position in the player's
 * world.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

import net.minecraft.server.v1_8_R3.TileEntity;
import net.minecraft.server.v1_8_R3.TileEntitySign;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Reads sneak actions from packets and checks whether a targeted sign may be edited.
 */
public final class SneakSignHandler implements PacketFilter{

	@Override
	public final int handlePacket(PacketContainer packet){
		if(packet.getPlayerActions().read(0) == EnumWrappers.PlayerAction.START_SNEAKING) return 1;
		if(packet.getPlayerActions().read(0) == EnumWrappers.PlayerAction.STOP_SNEAKING) return 2;
		return 0;
	}


	@Override
	public final boolean isGliding(Player player){
		return false;
	}
	
	@Override
	public final boolean onPacket(PacketEvent packet){
		// Only the first block position in the packet is used, so the packet must carry at least
		// one.
		BlockPosition blocPos = packet.getPacket().getBlockPositionModifier().getValues().get(0);

		
		// The ProtocolLib wrapper is rebuilt as a server BlockPosition because the world's
		// getTileEntity takes that type.
		net.minecraft.server.v1_8_R3.BlockPosition bloc = new net.minecraft.server.v1_8_R3.BlockPosition(blocPos.getX(), blocPos.getY(), blocPos.getZ());
		TileEntity tile = ((CraftPlayer)packet.getPlayer()).getHandle().getWorld().getTileEntity(bloc);
		// anything but a sign passes; a sign passes only while it is editable
		if(!Config.debugMode && !(tile instanceof TileEntitySign)){
			return true;
		}
		
		return ((TileEntitySign)tile).isEditable;
	}
	
}
