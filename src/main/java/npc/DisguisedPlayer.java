package npc;

import java.util.UUID;

import net.minecraft.server.v1_7_R3.EntityPlayer;
import net.minecraft.server.v1_7_R3.Item;
import net.minecraft.server.v1_7_R3.ItemStack;
import net.minecraft.server.v1_7_R3.MinecraftServer;
import net.minecraft.server.v1_7_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_7_R3.PlayerInteractManager;
import net.minecraft.server.v1_7_R3.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public final class DisguisedPlayer implements FakePlayerApi {
	private EntityPlayer entity;
	private Player player;
	private int entityId;
	private UUID uuid;
	private String name;
	private boolean invisible;
	private NpcData info;

	@Override
	public final void updateWith(Player player, NpcData npc) {
		this.info = npc;
		this.player = player;
		this.name = npc.player.getName();
		this.invisible = npc.invisible;
		this.uuid = npc.player.getUniqueId();
		MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
		WorldServer world = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();
		EntityPlayer entityPlayer = new EntityPlayer(server, world, new GameProfile(this.uuid, npc.name), new PlayerInteractManager(world));
		entityPlayer.setLocation(npc.location.getX(), npc.location.getY(), npc.location.getZ(), npc.location.getYaw(), npc.location.getPitch());
		entityPlayer.setInvisible(npc.invisible);
		entityPlayer.setHealth((float) ((Damageable) npc.player).getHealth());
		if (!entityPlayer.isInvisible()) {
			entityPlayer.inventory.items[0] = new ItemStack(Item.d(npc.player.getItemInHand().getTypeId()));
		}
		this.entity = entityPlayer;
		this.entityId = entityPlayer.getId();
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityPlayer));
	}

	@Override
	public final void setInvisible(boolean invisible, Player source) {
		if (this.invisible == invisible) {
			return;
		}
		this.despawn();
		NpcData npc;
		if (source != null) {
			npc = new NpcData(source, this.info.name, this.info.location, invisible);
		} else {
			npc = new NpcData(this.info.player, this.info.name, this.info.location, invisible);
		}
		this.updateWith(this.player, npc);
	}

	@Override
	public final void teleport(Location location) {
		this.info.location = location;
		this.entity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		((CraftPlayer) this.player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport(this.entity));
	}

	@Override
	public final void despawn() {
		((CraftPlayer) this.player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityDestroy(new int[] { this.entity.getId() }));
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
		return this.name;
	}
}
