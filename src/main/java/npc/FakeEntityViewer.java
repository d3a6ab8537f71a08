/*
 * Sends spawn, teleport and destroy packets for one packet-only living entity straight to a single
 * player's connection. spawn has to run first, since it stores the player, the LocationRecord and
 * the visibility flag that the other methods read. setVisible re-creates the entity under the same
 * id by despawning and respawning it, and teleport keeps the stored location current so a respawn
 * appears at the last position.
 */
package npc;

import net.minecraft.server.v1_9_R2.DataWatcher;
import net.minecraft.server.v1_9_R2.DataWatcherObject;
import net.minecraft.server.v1_9_R2.MathHelper;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R2.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_9_R2.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Shows a packet-only living entity to a single player and moves or removes it again.
 */
public final class FakeEntityViewer implements EntityView{

	private Player player;
	private LocationRecord state;
	private boolean visible;

	@Override
	public final void spawn(Player player, LocationRecord spawnInfo){
		this.player = player;
		this.state = spawnInfo;
		// The flag mirrors the record, so after setVisible(v) respawns with invisible set to !v,
		// isVisible() returns v.
		visible = !state.invisible;
		PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving();
		
		FieldAccessor.setField(packet, "", spawnInfo.entityId);
		FieldAccessor.setField(packet, "", (byte) spawnInfo.typeId);
		// Positions are sent as fixed-point ints at 1/32 block: x = 10.5 becomes 336, and x = -0.1
		// floors to -4.
		FieldAccessor.setField(packet, "", MathHelper.floor(spawnInfo.location.getX() * 32.0D));
		// debugMode is read once so the metadata branch and the toggle at the end both use the
		// value from before the toggle.
		boolean debug = Config.debugMode;
		FieldAccessor.setField(packet, "", MathHelper.floor(spawnInfo.location.getY() * 32.0D));
		FieldAccessor.setField(packet, "", MathHelper.floor(spawnInfo.location.getZ() * 32.0D));
		// Angles map 360 degrees onto 256 steps: yaw 90 gives 64, while yaw 270 gives 192, which
		// the byte cast stores as -64.
		FieldAccessor.setField(packet, "", (byte) ((int) (spawnInfo.location.getYaw() * 256.0F / 360.0F)));
		FieldAccessor.setField(packet, "", (byte) ((int) (spawnInfo.location.getPitch() * 256.0F / 360.0F)));
		FieldAccessor.setField(packet, "", (byte) ((int) (spawnInfo.location.getYaw() * 256.0F / 360.0F)));
		
		// Metadata takes one of three forms: byte 32 at index 0 when invisible, float 1 at index 6
		// when visible with debugMode off, or byte 32 at index 6 when visible with debugMode on.
		DataWatcher dataWatcher = new DataWatcher(null);
		if(spawnInfo.invisible){
			DataWatcherObject dwo01 = new DataWatcherObject(0, null);
			byte dwByte03 = (byte)32;
			dataWatcher.register(dwo01, Byte.valueOf(dwByte03).byteValue());
		}
		else{
			DataWatcherObject dwo02 = new DataWatcherObject(6, null);
			if(!debug) dataWatcher.register(dwo02, (float)1);
			else{
				byte dwByte03 = (byte)32;
				dataWatcher.register(dwo02, Byte.valueOf(dwByte03).byteValue());
			}
		}
		
		FieldAccessor.setField(packet, "", dataWatcher);
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
		
		// With a nonzero PluginMain.mode, each spawn flips the global Config.debugMode, which
		// changes the metadata branch of the next spawn and the early return in setVisible.
		if(PluginMain.mode != 0){
			Config.debugMode = !debug;
		}
	}
	
	
	@Override
	public final void setVisible(boolean visible){
		// With debugMode off, asking for the current visibility does nothing; in every other case
		// the entity is destroyed and respawned.
		if(!Config.debugMode && !Config.debugMode && (this.visible == visible)) return; 
		despawn();
		spawn(player, new LocationRecord(state.entityId, state.typeId, state.location, !visible));
	}
	
	
	@Override
	public final void teleport(Location to){
		// Updating the shared record makes a later setVisible respawn the entity here.
		state.location = to;
		PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport();
		FieldAccessor.setField(packet, "", state.entityId); 
		FieldAccessor.setField(packet, "", MathHelper.floor(to.getX() * 32.0D));
		FieldAccessor.setField(packet, "", MathHelper.floor(to.getY() * 32.0D));
		FieldAccessor.setField(packet, "", MathHelper.floor(to.getZ() * 32.0D));
		FieldAccessor.setField(packet, "", (byte) ((int) (to.getYaw() * 256.0F / 360.0F)));
		FieldAccessor.setField(packet, "", (byte) ((int) (to.getPitch() * 256.0F / 360.0F)));
		FieldAccessor.setField(packet, "", true); 
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}
	
	
	@Override
	public final void despawn(){
		PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[] { state.entityId });
		PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
		playerConnection.sendPacket(packet);
	}
	
	
	@Override
	public final Player getPlayer(){
		return player;
	}
	
	
	@Override
	public final boolean isVisible(){
		return visible;
	}
	
	
	@Override
	public final int getEntityId(){
		return state.entityId;
	}

}
