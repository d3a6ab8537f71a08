/*
 * Shows a client-side living entity to one player by sending raw spawn, teleport and destroy
 * packets straight to that player's connection, with no server-side entity behind it. spawn stores
 * the viewer and the LocationRecord, and every other method reads them, so spawn must run first.
 * Visibility is changed by destroying the entity and spawning it again with the opposite invisible
 * flag, not by updating it in place.
 */
package npc;

import net.minecraft.server.v1_8_R1.DataWatcher;
import net.minecraft.server.v1_8_R1.MathHelper;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R1.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_8_R1.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class GhostPlayerEntity implements EntityView {

    /**
     * Set only by spawn; despawn, teleport and getPlayer use it, so they need spawn to have run
     * first.
     */
    private Player viewer;
    /**
     * Holds the same LocationRecord passed to spawn, so teleport's location update also changes
     * that caller's record.
     */
    private LocationRecord entity;
    /**
     * Copied from the invisible flag at each spawn; isVisible returns its inverse.
     */
    private boolean hidden;

    @Override
    public final void spawn(Player viewer, LocationRecord spawnInfo) {
        this.viewer = viewer;
        this.entity = spawnInfo;
        hidden = spawnInfo.invisible;
        PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving();
        FieldAccessor.setField(packet, "a", spawnInfo.entityId);
        FieldAccessor.setField(packet, "b", (byte) spawnInfo.typeId);
        // Positions are sent as fixed-point integers of 1/32 block, floored: x = 10.5 gives
        // floor(336.0) = 336.
        FieldAccessor.setField(packet, "c", MathHelper.floor(spawnInfo.location.getX() * 32.0D));
        FieldAccessor.setField(packet, "d", MathHelper.floor(spawnInfo.location.getY() * 32.0D));
        FieldAccessor.setField(packet, "e", MathHelper.floor(spawnInfo.location.getZ() * 32.0D));
        // Angles map 360 degrees onto 256 steps and are cast to a byte: yaw 90 gives 64, while yaw
        // 270 gives 192 and wraps to -64. Yaw is written to both "i" and "k".
        FieldAccessor.setField(packet, "i", (byte) (int) (spawnInfo.location.getYaw() * 256.0F / 360.0F));
        FieldAccessor.setField(packet, "j", (byte) (int) (spawnInfo.location.getPitch() * 256.0F / 360.0F));
        FieldAccessor.setField(packet, "k", (byte) (int) (spawnInfo.location.getYaw() * 256.0F / 360.0F));
        // The watcher gets exactly one entry, chosen by the invisible flag. That entry is the
        // spawned entity's only metadata.
        DataWatcher watcherData = new DataWatcher(null);
        if (spawnInfo.invisible) {
            watcherData.a(0, Byte.valueOf((byte) 32));
        } else {
            watcherData.a(6, 1.0F);
        }
        FieldAccessor.setField(packet, "l", watcherData);
        ((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public final void setVisible(boolean visible) {
        // hidden equal to visible means the current state is the opposite of the one asked for.
        // For example, hidden true and setVisible(true) respawns with invisible false. If the
        // state already matches, nothing is sent.
        if (hidden == visible) {
            despawn();
            LocationRecord spawnInfo = new LocationRecord(entity.entityId, entity.typeId, entity.location, !visible);
            spawn(viewer, spawnInfo);
        }
    }

    @Override
    public final void teleport(Location to) {
        // The location is stored before sending, so a later setVisible respawns at the teleported
        // position.
        entity.location = to;
        PacketPlayOutEntityTeleport teleport = new PacketPlayOutEntityTeleport();
        FieldAccessor.setField(teleport, "a", entity.entityId);
        // Uses the same 1/32-block flooring and 256-step angle bytes as spawn.
        FieldAccessor.setField(teleport, "b", MathHelper.floor(to.getX() * 32.0D));
        FieldAccessor.setField(teleport, "c", MathHelper.floor(to.getY() * 32.0D));
        FieldAccessor.setField(teleport, "d", MathHelper.floor(to.getZ() * 32.0D));
        FieldAccessor.setField(teleport, "e", (byte) (int) (to.getYaw() * 256.0F / 360.0F));
        FieldAccessor.setField(teleport, "f", (byte) (int) (to.getPitch() * 256.0F / 360.0F));
        FieldAccessor.setField(teleport, "g", true);
        ((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(teleport);
    }

    @Override
    public final void despawn() {
        PlayerConnection con = ((CraftPlayer) viewer).getHandle().playerConnection;
        PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(entity.entityId);
        con.sendPacket(destroy);
    }

    @Override
    public final Player getPlayer() {
        return viewer;
    }

    @Override
    public final boolean isVisible() {
        return !hidden;
    }

    @Override
    public final int getEntityId() {
        return entity.entityId;
    }

}
