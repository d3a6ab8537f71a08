package npc;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.MinecraftServer;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_12_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_12_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_12_R1.PlayerConnection;
import net.minecraft.server.v1_12_R1.PlayerInteractManager;
import net.minecraft.server.v1_12_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class NpcEntity implements FakePlayerApi {
    private EntityPlayer entity;
    private Player player;
    private int entityId;
    private UUID uuid;
    private String playerName;
    private boolean invisible;
    private NpcData info;

    @Override
    public final void updateWith(Player viewer, NpcData data) {
        this.info = data;
        this.player = viewer;
        this.playerName = data.player.getName();
        this.invisible = data.invisible;
        this.uuid = data.player.getUniqueId();
        MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
        WorldServer world = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();
        EntityPlayer npc = new EntityPlayer(server, world, new GameProfile(this.uuid, data.name), new PlayerInteractManager(world));
        npc.setLocation(data.location.getX(), data.location.getY(), data.location.getZ(), data.location.getYaw(), data.location.getPitch());
        npc.setInvisible(data.invisible);
        this.entity = npc;
        this.entityId = npc.getId();
        ((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{npc}));
        ((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
    }

    @Override
    public final void setInvisible(boolean invisible, Player target) {
        if (this.invisible == invisible) {
            return;
        }

        this.despawn();
        NpcData data;
        if (target != null) {
            data = new NpcData(target, this.info.name, this.info.location, invisible);
        } else {
            data = new NpcData(this.info.player, this.info.name, this.info.location, invisible);
        }

        this.updateWith(this.player, data);
    }

    @Override
    public final void teleport(Location location) {
        this.info.location = location;
        this.entity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        PlayerConnection connection = ((CraftPlayer) this.player).getHandle().playerConnection;
        connection.sendPacket(new PacketPlayOutEntityTeleport(this.entity));
    }

    @Override
    public final void despawn() {
        this.entity.setHealth(0.0F);
        this.entity.setPosition(0.0D, 0.0D, 0.0D);
        PlayerConnection connection = ((CraftPlayer) this.player).getHandle().playerConnection;
        connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{this.entity.getId()}));
    }

    @Override
    public final Player getPlayer() {
        return this.player;
    }

    @Override
    public final boolean isVisible() {
        return !this.invisible;
    }

    @Override
    public final int getEntityId() {
        return this.entityId;
    }

    @Override
    public final UUID getUuid() {
        return this.uuid;
    }

    @Override
    public final String getName() {
        return this.playerName;
    }
}
