/*
 * Builds a server-side player entity that copies a real player's UUID, health, invisibility and
 * held item under a chosen profile name, and shows it to one viewing player through raw packets.
 * updateWith creates and spawns it. teleport and despawn send packets for the stored entity to the
 * same viewer, so they rely on an earlier updateWith having stored it. setInvisible rebuilds the
 * entity by despawning it and calling updateWith again with new NpcData.
 */
package npc;

import java.util.UUID;

import net.minecraft.server.v1_7_R2.EntityPlayer;
import net.minecraft.server.v1_7_R2.Item;
import net.minecraft.server.v1_7_R2.ItemStack;
import net.minecraft.server.v1_7_R2.MinecraftServer;
import net.minecraft.server.v1_7_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_7_R2.PlayerConnection;
import net.minecraft.server.v1_7_R2.PlayerInteractManager;
import net.minecraft.server.v1_7_R2.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R2.CraftServer;
import org.bukkit.craftbukkit.v1_7_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R2.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public final class NpcPlayer implements FakePlayerApi {
	private EntityPlayer entity;
	private Player player;
	private int entityId;
	private boolean invisible;
	private UUID uuid;
	/**
	 * Name of the copied player, not the profile name shown on the spawned entity.
	 */
	private String name;

	private NpcData info;

	@Override
	public final void updateWith(final Player player, final NpcData npc) {
		info = npc;
		this.player = player;
		name = npc.player.getName();
		invisible = npc.invisible;
		uuid = npc.player.getUniqueId();
		final MinecraftServer mcServer = ((CraftServer) Bukkit.getServer()).getServer();
		// The entity is always placed in the first loaded world; only the coordinates and angles
		// of the location are used.
		final WorldServer world = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();
		final GameProfile gameProfile = new GameProfile(uuid, npc.name);
		final EntityPlayer entityPlayer = new EntityPlayer(mcServer, world, gameProfile, new PlayerInteractManager(world));
		entityPlayer.setLocation(info.location.getX(), info.location.getY(), info.location.getZ(), info.location.getYaw(),
														 info.location.getPitch());
		entityPlayer.setInvisible(info.invisible);
		// Health is read from the source player once, at build time.
		entityPlayer.setHealth((float) ((Damageable) info.player).getHealth());
		// Without the flag the spawn packet goes to the viewing player, otherwise through the fake entity itself
		EntityPlayer receiver = entityPlayer;
		if (!Config.flag) {
			if (!entityPlayer.isInvisible()) {
				// The held item is copied only for a visible entity, into the first inventory
				// slot.
				entityPlayer.inventory.items[0] = new ItemStack(Item.d(npc.player.getItemInHand().getTypeId()));
			}
			entity = entityPlayer;
			invisible = npc.invisible;
			entityId = entityPlayer.getId();
			receiver = ((CraftPlayer) player).getHandle();
		}
		receiver.playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityPlayer));
	}

	@Override
	public final void setInvisible(final boolean invisible, final Player updateFor) {
		// Rebuilds only when the visibility really changes, or every time while Config.flag is
		// set. The viewer stays the same, and updateFor, when given, replaces the player whose
		// UUID, health and item are copied.
		if (this.invisible != invisible || Config.flag) {
			despawn();
			if (updateFor != null) {
				NpcData npc = new NpcData(updateFor, info.name, info.location, invisible);
				updateWith(player, npc);
			} else {
				NpcData npc = new NpcData(info.player, info.name, info.location, invisible);
				updateWith(player, npc);
			}
		}
	}

	@Override
	public final void teleport(final Location location) {
		// Stored so that a later rebuild through setInvisible spawns at the new spot; the teleport
		// packet goes to the viewer alone.
		info.location = location;
		entity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		PacketPlayOutEntityTeleport teleport = new PacketPlayOutEntityTeleport(entity);
		PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
		playerConnection.sendPacket(teleport);
	}

	@Override
	public final void despawn() {
		// Uses the id of the stored entity, which updateWith sets only when Config.flag is off.
		PacketPlayOutEntityDestroy packetPlayOutEntityDestroy = new PacketPlayOutEntityDestroy(new int[] { entity.getId() });
		PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
		playerConnection.sendPacket(packetPlayOutEntityDestroy);
	}

	@Override
	public final Player getPlayer() {
		return player;
	}

	@Override
	public final boolean isVisible() {
		return !invisible;
	}

	@Override
	public final int getEntityId() {
		return entityId;
	}

	@Override
	public final UUID getUuid() {
		return uuid;
	}

	@Override
	public final String getName() {
		return name;
	}
}
