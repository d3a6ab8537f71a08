/*
 * Shows one viewer a player entity that exists only on that viewer's client, built from NpcData
 * and sent as packets over the viewer's connection instead of being added to a world. updateWith
 * must run before any other method, since it sets the viewer, the settings, the entity and its id
 * that the others use. setInvisible destroys the entity and rebuilds it from the stored settings
 * with the new flag. teleport writes the new location into those settings, so later rebuilds
 * appear there too.
 */
package npc;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_11_R1.EntityPlayer;
import net.minecraft.server.v1_11_R1.MinecraftServer;
import net.minecraft.server.v1_11_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_11_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_11_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_11_R1.PlayerInteractManager;
import net.minecraft.server.v1_11_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Fake player entity view.
 */
public final class FakePlayerView implements FakePlayerApi {
    /**
     * Id of the most recently built EntityPlayer, refreshed on every updateWith.
     */
    private int entityId;
    private UUID uuid;
    private String name;

    private EntityPlayer entityPlayer;
    private Player viewer;
    private boolean invisible;

    /**
     * Last NpcData given to updateWith; setInvisible copies its name and location, and teleport
     * overwrites its location.
     */
    private NpcData spawnSettings;

    /**
     * Spawn fake player and set the view by the parameter.
     */
    @Override
    public void updateWith(Player player, NpcData data) {

        spawnSettings = data;
        viewer = player;

        // getName reports the Bukkit player's name, while the spawned profile below uses
        // data.name, so the two can differ.
        name = data.player.getName();
        invisible = data.invisible;

        uuid = data.player.getUniqueId();

        MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
        // The entity is always created in the first loaded world; only the coordinates and
        // rotation of data.location are copied, not its world.
        WorldServer worldServer = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();
        EntityPlayer fakePlayer =
                new EntityPlayer(server, worldServer, new GameProfile(uuid, data.name), new PlayerInteractManager(worldServer));

        fakePlayer.setLocation(data.location.getX(), data.location.getY(), data.location.getZ(), 
                data.location.getYaw(), data.location.getPitch());
        fakePlayer.setInvisible(data.invisible);

        entityPlayer = fakePlayer;
        invisible = data.invisible;
        // The ADD_PLAYER info packet is sent before the spawn packet because the client needs the
        // profile registered before it can render the named entity.
        entityId = entityPlayer.getId();

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.
                EnumPlayerInfoAction.ADD_PLAYER, fakePlayer));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(
                new PacketPlayOutNamedEntitySpawn(fakePlayer));
    }

    @Override
    public void setInvisible(boolean invisibility, Player bukkitPlayer) {
        // With Config.enabled false, asking for the state already held returns at once, e.g.
        // invisible true and invisibility true; with it true the entity is rebuilt every time.
        if (!Config.enabled) {
            if (invisible == invisibility) {
                return;
            }
        }

        despawn();

        // A non-null bukkitPlayer replaces the player in the new settings, null keeps the old one;
        // the packets still go to the stored viewer either way.
        NpcData spawnData = bukkitPlayer != null
                ? new NpcData(bukkitPlayer, spawnSettings.name, spawnSettings.location, invisibility)
                : new NpcData(spawnSettings.player, spawnSettings.name, spawnSettings.location, invisibility);
        updateWith(viewer, spawnData);
    }

    @Override
    public void teleport(Location location) {
        // Stored first so a later setInvisible rebuild appears here rather than at the spawn
        // point.
        spawnSettings.location = location;
        entityPlayer.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());

        PacketPlayOutEntityTeleport teleport = new PacketPlayOutEntityTeleport(entityPlayer);
        ((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(teleport);
    }

    @Override
    public void despawn() {
        // These calls only change the server-side object; the viewer's client drops the entity
        // because of the destroy packet.
        entityPlayer.setHealth(0f);
        entityPlayer.setPosition(0, 0, 0);

        PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(new int[]{entityPlayer.getId()});
        ((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(destroy);
    }

    /**
     * @return the viewer
     */
    @Override
    public Player getPlayer() {
        return viewer;
    }

    /**
     * @return whether the fake player is shown
     */
    @Override
    public boolean isVisible() {
        // Follows the last NpcData applied, so it reflects setInvisible after the rebuild.
        return !invisible;
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public UUID getUuid() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }
}
