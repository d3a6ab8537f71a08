/*
 * Shows a living entity to one player only, by building spawn, teleport and destroy packets by
 * hand and sending them straight to that player's connection, so the server world never holds the
 * entity. spawn must run first, because it stores the player and the LocationRecord that teleport,
 * setVisible, despawn and the getters all read. setVisible changes visibility by destroying the
 * entity and spawning it again under the same entity id.
 */
package npc;

import net.minecraft.server.v1_8_R3.DataWatcher;
import net.minecraft.server.v1_8_R3.MathHelper;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class FakeEntity implements EntityView {

   private Player player;
   /**
    * Held by reference, not copied, so teleport's location update is also seen by any other holder
    * of the same record.
    */
   private LocationRecord state;
   /**
    * Set at each spawn to the negation of the record's invisible flag; despawn leaves it
    * unchanged.
    */
   private boolean visible;

   @Override
   public final void spawn(Player player, LocationRecord record) {
      boolean flag = Config.disabled;
      this.player = player;
      this.state = record;
      this.visible = !record.invisible;
      PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving();
      FieldAccessor.setField(packet, "", record.entityId);
      FieldAccessor.setField(packet, "", (byte) record.typeId);
      // Positions are sent as fixed-point integers in 1/32 block units, floored, so x = 10.5
      // becomes 336 and x = -0.1 becomes -4.
      FieldAccessor.setField(packet, "", MathHelper.floor(record.location.getX() * 32.0D));
      FieldAccessor.setField(packet, "", MathHelper.floor(record.location.getY() * 32.0D));
      FieldAccessor.setField(packet, "", MathHelper.floor(record.location.getZ() * 32.0D));
      // Angles map 360 degrees onto 256 steps and are narrowed to a byte: yaw 90 gives 64, and yaw
      // 270 gives 192, which the byte cast stores as -64. Yaw is written again after pitch.
      FieldAccessor.setField(packet, "", (byte) ((int) (record.location.getYaw() * 256.0F / 360.0F)));
      FieldAccessor.setField(packet, "", (byte) ((int) (record.location.getPitch() * 256.0F / 360.0F)));
      FieldAccessor.setField(packet, "", (byte) ((int) (record.location.getYaw() * 256.0F / 360.0F)));
      // Metadata is built in a fresh watcher that has no owning entity.
      DataWatcher dataWatcher = new DataWatcher(null);
      DataWatcher target = null;
      int index = 0;
      int step;

      // metadata: index 0 gets 32 when the record is invisible, otherwise index 6 gets 1.0F
      if (!flag) {
         if (record.invisible) {
            target = dataWatcher;
            index = 0;
            step = 0;
         } else {
            step = 2;
         }
      } else {
         step = 1;
      }

      // With flag false, an invisible record runs step 0 and then step 1, which breaks out of the
      // switch; a visible record goes to the default branch, writes its entry and breaks. Either
      // way, execution then leaves the loop to attach the watcher and send the packet.
      while (true) {
         switch (step) {
            case 0:
               target.a(index, Byte.valueOf((byte) 32).byteValue());
               step = 1;
               continue;
            case 1:
               if (flag) {
                  step = 2;
                  continue;
               }
               break;
            default:
               target = dataWatcher;
               index = 6;
               if (!flag) {
                  target.a(index, 1.0F);
                  break;
               }
               step = 0;
               continue;
         }

         // The watcher is attached only after the loop, so the packet carries whichever entry was
         // written.
         FieldAccessor.setField(packet, "", dataWatcher);
         ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
         return;
      }
   }

   @Override
   public final void setVisible(boolean visible) {
      // Equal values return early to avoid a needless destroy and respawn. setVisible(false)
      // builds a record with invisible = true, and spawn sets visible back to false from it.
      if (this.visible != visible) {
         this.despawn();
         // This replaces the stored record with a new one holding the same id, type and location,
         // so the old record object gets no further teleport updates.
         LocationRecord record = new LocationRecord(this.state.entityId, this.state.typeId, this.state.location, !visible);
         this.spawn(this.player, record);
      }
   }

   @Override
   public final void teleport(Location location) {
      // Storing the location first means a later setVisible respawns the entity at the teleported
      // spot.
      this.state.location = location;
      PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport();
      FieldAccessor.setField(packet, "", this.state.entityId);
      FieldAccessor.setField(packet, "", MathHelper.floor(location.getX() * 32.0D));
      FieldAccessor.setField(packet, "", MathHelper.floor(location.getY() * 32.0D));
      FieldAccessor.setField(packet, "", MathHelper.floor(location.getZ() * 32.0D));
      FieldAccessor.setField(packet, "", (byte) ((int) (location.getYaw() * 256.0F / 360.0F)));
      FieldAccessor.setField(packet, "", (byte) ((int) (location.getPitch() * 256.0F / 360.0F)));
      FieldAccessor.setField(packet, "", Boolean.valueOf(true).booleanValue());
      CraftPlayer craftPlayer = (CraftPlayer) this.player;
      PlayerConnection connection = craftPlayer.getHandle().playerConnection;
      connection.sendPacket(packet);
   }

   @Override
   public final void despawn() {
      // This destroys only this one id on the client. The stored record is kept, so spawn can show
      // the entity again with the same id.
      PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[]{this.state.entityId});
      CraftPlayer craftPlayer = (CraftPlayer) this.player;
      PlayerConnection connection = craftPlayer.getHandle().playerConnection;
      connection.sendPacket(packet);
   }

   @Override
   public final Player getPlayer() {
      return this.player;
   }

   @Override
   public final boolean isVisible() {
      return this.visible;
   }

   @Override
   public final int getEntityId() {
      // Throws NullPointerException if spawn has not run, since state is only set there.
      return this.state.entityId;
   }
}
