/*
 * Shows a fake living entity to a single player on a v1_7_R1 server by building raw spawn,
 * teleport and destroy packets and sending them on that player's connection. spawn must run first,
 * because it stores the player and LocationRecord that teleport, despawn, setVisible and the
 * getters read. Packet fields are filled through FieldAccessor.setField, so a field that cannot be
 * resolved is silently left at its default. A change in visibility is handled by destroying the
 * entity and spawning it again with the invisible flag flipped.
 */
package npc;

import net.minecraft.server.v1_7_R1.DataWatcher;
import net.minecraft.server.v1_7_R1.MathHelper;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R1.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_7_R1.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class SpawnedEntityR1
implements EntityView {
    private Player player;
    private LocationRecord state;
    private boolean visible;

    @Override
    public final void spawn(Player player, LocationRecord state) {
        this.player = player;
        this.state = state;
        // visible is the inverse of the record's invisible flag, and setVisible compares against
        // it to skip calls that would change nothing.
        this.visible = !state.invisible;
        PacketPlayOutSpawnEntityLiving spawnPacket = new PacketPlayOutSpawnEntityLiving();
        FieldAccessor.setField(spawnPacket, "", state.entityId);
        FieldAccessor.setField(spawnPacket, "", (byte)state.typeId);
        // Positions are sent as fixed-point values in 1/32 block
        FieldAccessor.setField(spawnPacket, "", MathHelper.floor(state.location.getX() * 32.0));
        FieldAccessor.setField(spawnPacket, "", MathHelper.floor(state.location.getY() * 32.0));
        FieldAccessor.setField(spawnPacket, "", MathHelper.floor(state.location.getZ() * 32.0));
        // Angles become a byte with 256 steps per full turn: yaw 90 gives 90 * 256 / 360 = 64,
        // while 270 gives 192, which the byte cast wraps to -64.
        FieldAccessor.setField(spawnPacket, "", (byte)(state.location.getYaw() * 256.0f / 360.0f));
        FieldAccessor.setField(spawnPacket, "", (byte)(state.location.getPitch() * 256.0f / 360.0f));
        FieldAccessor.setField(spawnPacket, "", (byte)(state.location.getYaw() * 256.0f / 360.0f));
        // The watcher has no owning entity and only carries the metadata that is attached to the
        // packet below.
        DataWatcher dataWatcher = new DataWatcher(null);
        // Index 0 with bit 32 makes the entity invisible; otherwise index 6 (health) is set
        if (state.invisible) {
            dataWatcher.a(0, Byte.valueOf((byte)32).byteValue());
        } else {
            dataWatcher.a(6, Float.valueOf(1.0f));
        }
        FieldAccessor.setField(spawnPacket, "", dataWatcher);
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(spawnPacket);
    }

    @Override
    public final void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.despawn();
            // The new record keeps the id, the type and the latest teleported location but flips
            // the invisible flag, so the entity reappears in the same place.
            LocationRecord entitySpawnInfo = new LocationRecord(this.state.entityId, this.state.typeId, this.state.location, !visible);
            this.spawn(this.player, entitySpawnInfo);
        }
    }

    @Override
    public final void teleport(Location newLocation) {
        // The location is written into the current record so that a later setVisible respawns the
        // entity at this spot.
        this.state.location = newLocation;
        PacketPlayOutEntityTeleport teleportPacket = new PacketPlayOutEntityTeleport();
        FieldAccessor.setField(teleportPacket, "", this.state.entityId);
        // floor rounds down rather than toward zero: x = -0.01 gives -0.32, which is stored as -1
        // and not 0.
        FieldAccessor.setField(teleportPacket, "", MathHelper.floor(newLocation.getX() * 32.0));
        FieldAccessor.setField(teleportPacket, "", MathHelper.floor(newLocation.getY() * 32.0));
        FieldAccessor.setField(teleportPacket, "", MathHelper.floor(newLocation.getZ() * 32.0));
        FieldAccessor.setField(teleportPacket, "", (byte)(newLocation.getYaw() * 256.0f / 360.0f));
        FieldAccessor.setField(teleportPacket, "", (byte)(newLocation.getPitch() * 256.0f / 360.0f));
        FieldAccessor.setField(teleportPacket, "", true);
        ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(teleportPacket);
    }

    @Override
    public final void despawn() {
        // Only a destroy packet is sent. visible and state are left unchanged, so isVisible still
        // reports the last value afterwards.
        PacketPlayOutEntityDestroy destroyPacket = new PacketPlayOutEntityDestroy(new int[]{this.state.entityId});
        PlayerConnection playerConnection = ((CraftPlayer)this.player).getHandle().playerConnection;
        playerConnection.sendPacket(destroyPacket);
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
        // state is set only by spawn, so calling this before spawn fails with a
        // NullPointerException.
        return this.state.entityId;
    }
}
