/*
 * Shows a living entity that exists only on one player's client. The spawn method builds a spawn
 * packet from a LocationRecord, sends it over that player's connection, and remembers the viewer
 * and the record. The teleport, setVisible and despawn methods reuse them to send move, respawn
 * and destroy packets for the same entity id. Nothing is added to the server world, and packets go
 * only to the viewer, so no other player sees the entity.
 */
package npc;

import net.minecraft.server.v1_9_R1.DataWatcher;
import net.minecraft.server.v1_9_R1.DataWatcherObject;
import net.minecraft.server.v1_9_R1.MathHelper;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R1.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

// Client-side living entity shown to a single player through packets.
public final class FakeEntity2 implements EntityView
{
    /**
     * The viewer and data fields are set only by spawn, and every other method reads them, so
     * spawn must run first.
     */
    private Player viewer;
    private LocationRecord data;
    private boolean invisible;
    
    @Override
    public final void spawn(final Player viewer, final LocationRecord data) {
        this.viewer = viewer;
        this.data = data;
        this.invisible = data.invisible;
        final PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving();
        FieldAccessor.setField(packet, "", data.entityId);
        FieldAccessor.setField(packet, "", (byte)data.typeId);
        // Coordinates are sent as fixed-point values, scaled by 32 and floored; x = 10.5 becomes
        // 336, and x = -0.1 becomes floor(-3.2) = -4.
        FieldAccessor.setField(packet, "", MathHelper.floor(data.location.getX() * 32.0));
        FieldAccessor.setField(packet, "", MathHelper.floor(data.location.getY() * 32.0));
        FieldAccessor.setField(packet, "", MathHelper.floor(data.location.getZ() * 32.0));
        // Angles map 360 degrees onto 256 steps, then narrow through int to a byte; a yaw of 90
        // gives 64, and a yaw of 270 gives 192, which wraps to -64.
        FieldAccessor.setField(packet, "", (byte)(int)(data.location.getYaw() * 256.0f / 360.0f));
        FieldAccessor.setField(packet, "", (byte)(int)(data.location.getPitch() * 256.0f / 360.0f));
        // The same yaw byte is written a second time, into another packet field.
        FieldAccessor.setField(packet, "", (byte)(int)(data.location.getYaw() * 256.0f / 360.0f));
        final DataWatcher dataWatcher = new DataWatcher(null);
        // The metadata branch follows the record's invisible flag: index 0 takes byte 32 when it
        // is set, and otherwise index 6 takes either float 1.0 or byte 32, chosen by
        // Config.branchFlag.
        if (data.invisible) {
            final DataWatcherObject dataWatcherObject = new DataWatcherObject(0, null);
            dataWatcher.register(dataWatcherObject, (byte)32);
        }
        else {
            final DataWatcherObject dataWatcherObject = new DataWatcherObject(6, null);
            if (!Config.branchFlag) {
                dataWatcher.register(dataWatcherObject, 1.0f);
            }
            else {
                dataWatcher.register(dataWatcherObject, (byte)32);
            }
        }
        FieldAccessor.setField(packet, "", dataWatcher);
        ((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(packet);
    }
    
    @Override
    public final void setVisible(final boolean visible) {
        // With the flag off, the call does nothing when the current visibility already matches;
        // for a visible entity (invisible = false), setVisible(true) returns here. With the flag
        // on, the entity is always respawned.
        if (!Config.branchFlag && this.invisible != visible) {
            return;
        }
        // The old entity is destroyed before the same id is spawned again at the stored location
        // with only the invisibility changed; spawn then updates data and invisible.
        this.despawn();
        final LocationRecord entitySpawnInfo = new LocationRecord(this.data.entityId, this.data.typeId, this.data.location, !visible);
        this.spawn(this.viewer, entitySpawnInfo);
    }
    
    @Override
    public final void teleport(final Location location) {
        // This writes into the record that was passed to spawn, so a later setVisible respawns the
        // entity at the new position.
        this.data.location = location;
        final PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport();
        FieldAccessor.setField(packet, "", this.data.entityId);
        FieldAccessor.setField(packet, "", MathHelper.floor(location.getX() * 32.0));
        FieldAccessor.setField(packet, "", MathHelper.floor(location.getY() * 32.0));
        FieldAccessor.setField(packet, "", MathHelper.floor(location.getZ() * 32.0));
        FieldAccessor.setField(packet, "", (byte)(int)(location.getYaw() * 256.0f / 360.0f));
        FieldAccessor.setField(packet, "", (byte)(int)(location.getPitch() * 256.0f / 360.0f));
        FieldAccessor.setField(packet, "", true);
        ((CraftPlayer)this.viewer).getHandle().playerConnection.sendPacket(packet);
    }
    
    /**
     * Only a destroy packet is sent and the fields are kept, so spawn or setVisible can bring the
     * entity back.
     */
    @Override
    public final void despawn() {
        ((CraftPlayer)this.viewer).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityDestroy(new int[] { this.data.entityId }));
    }
    
    @Override
    public final Player getPlayer() {
        return this.viewer;
    }
    
    @Override
    public final boolean isVisible() {
        return !this.invisible;
    }
    
    @Override
    public final int getEntityId() {
        return this.data.entityId;
    }
    
    public FakeEntity2() {
    }
}
