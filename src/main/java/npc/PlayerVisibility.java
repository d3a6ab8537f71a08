/*
 * Shows one fake living entity to a single player by writing raw server packets straight to that
 * player's connection, so no real entity exists in the world. spawn must run first, because it
 * stores the player and location record that setVisible, teleport, despawn and the getters all
 * read. Visibility is changed by destroying the entity and respawning it with the invisible flag
 * flipped, not by updating its metadata.
 */
package npc;

import net.minecraft.server.v1_7_R2.DataWatcher;
import net.minecraft.server.v1_7_R2.MathHelper;
import net.minecraft.server.v1_7_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R2.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_7_R2.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class PlayerVisibility
  implements EntityView
{
  private Player player;
  private LocationRecord state;
  private boolean visible;
  
  @Override
  public final void spawn(Player p, LocationRecord l)
  {
    this.player = p;
    this.state = l;
    // visible is the inverse of the record's invisible flag, and setVisible compares against it to
    // decide whether a respawn is needed.
    this.visible = !l.invisible;
    
    PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving();
    

    FieldAccessor.setField(packet, "", l.entityId);
    // The type id is narrowed to a byte, so values above 127 wrap to negative.
    FieldAccessor.setField(packet, "", Byte.valueOf((byte)l.typeId));
    
    // Positions are sent as fixed-point integers in 1/32 block units, e.g. x = 10.5 gives
    // floor(336.0) = 336.
    FieldAccessor.setField(packet, "", Integer.valueOf(MathHelper.floor(l.location.getX() * 32.0D)));
    FieldAccessor.setField(packet, "", Integer.valueOf(MathHelper.floor(l.location.getY() * 32.0D)));
    FieldAccessor.setField(packet, "", Integer.valueOf(MathHelper.floor(l.location.getZ() * 32.0D)));
    
    // Angles become a byte with 256 steps per full turn, e.g. yaw 90 gives 64, while yaw 270 gives
    // 192, which the byte cast wraps to -64; the third angle repeats the yaw.
    FieldAccessor.setField(packet, "", Byte.valueOf((byte) (int) (l.location.getYaw() * 256.0F / 360.0F)));
    FieldAccessor.setField(packet, "", Byte.valueOf((byte) (int) (l.location.getPitch() * 256.0F / 360.0F)));
    FieldAccessor.setField(packet, "", Byte.valueOf((byte) (int) (l.location.getYaw() * 256.0F / 360.0F)));
    
    DataWatcher dataWatcher = new DataWatcher(null);
    // Metadata is only filled when Config.enabled is false; otherwise an empty watcher is sent.
    if (!Config.enabled) {
      if (l.invisible) {
        // flag 0x20 on index 0 makes the entity invisible
        dataWatcher.a(0, Byte.valueOf((byte) 32));
      } else {
        dataWatcher.a(6, Float.valueOf(1.0F));
      }
    }
    FieldAccessor.setField(packet, "", dataWatcher);
    
    // Sending on this player's connection alone means only this player receives the entity.
    PlayerConnection playerConnection = ((CraftPlayer) p).getHandle().playerConnection;
    playerConnection.sendPacket(packet);
  }
  
  @Override
  public final void setVisible(boolean visible)
  {
    if (this.visible != visible) {
      despawn();
      // The new record shares the old location object, and spawn replaces state and recomputes
      // visible from its inverted flag, so visible ends up equal to the argument.
      LocationRecord in = new LocationRecord(this.state.entityId, this.state.typeId, this.state.location, !visible);
      spawn(this.player, in);
    }
  }
  
  @Override
  public final void teleport(Location l)
  {
    // The stored location is updated first so that a later setVisible respawns the entity at the
    // new position.
    this.state.location = l;
    PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport();
    FieldAccessor.setField(packet, "", Integer.valueOf(this.state.entityId));
    FieldAccessor.setField(packet, "", Integer.valueOf(MathHelper.floor(l.getX() * 32.0D)));
    FieldAccessor.setField(packet, "", Integer.valueOf(MathHelper.floor(l.getY() * 32.0D)));
    FieldAccessor.setField(packet, "", Integer.valueOf(MathHelper.floor(l.getZ() * 32.0D)));
    FieldAccessor.setField(packet, "", Byte.valueOf((byte) (int) (l.getYaw() * 256.0F / 360.0F)));
    FieldAccessor.setField(packet, "", Byte.valueOf((byte) (int) (l.getPitch() * 256.0F / 360.0F)));
    FieldAccessor.setField(packet, "", Boolean.valueOf(true));
    PlayerConnection playerConnection = ((CraftPlayer) this.player).getHandle().playerConnection;
    
    playerConnection.sendPacket(packet);
  }
  
  @Override
  public final void despawn()
  {
    // Only the destroy packet is sent; player, state and visible keep their values, so isVisible
    // still returns the last value after despawn.
    PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[] { this.state.entityId });
    PlayerConnection playerConnection = ((CraftPlayer) this.player).getHandle().playerConnection;
    
    playerConnection.sendPacket(packet);
  }
  
  @Override
  public final Player getPlayer()
  {
    return this.player;
  }
  
  @Override
  public final boolean isVisible()
  {
    return this.visible;
  }
  
  @Override
  public final int getEntityId()
  {
    return this.state.entityId;
  }
}
