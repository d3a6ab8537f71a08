/*
 * Builds a fake player entity from NpcData and shows it to a single viewer through packets,
 * keeping the viewer, source data and entity in fields that the other methods reuse. updateWith
 * must run first, since teleport, despawn and setInvisible read those fields. setInvisible
 * respawns the entity by calling despawn and then updateWith with new data. handle and entityId
 * are set only when Config.flowFlag is false.
 */
package npc;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.Item;
import net.minecraft.server.v1_9_R2.ItemStack;
import net.minecraft.server.v1_9_R2.MinecraftServer;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R2.PlayerInteractManager;
import net.minecraft.server.v1_9_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public final class FakePlayer2 implements FakePlayerApi {
	private EntityPlayer handle;
	private Player player;
	private int entityId;
	private UUID uuid;
	private String playerName;
	private boolean invisible;
	private NpcData data;

	@Override
	public final void updateWith(Player player, NpcData npc) {
		this.data = npc;
		this.player = player;
		this.playerName = npc.getPlayer().getName();
		this.invisible = npc.isInvisible();
		this.uuid = npc.getPlayer().getUniqueId();
		MinecraftServer minecraftServer = ((CraftServer) Bukkit.getServer()).getServer();
		// The entity is always created in the first loaded world, whatever world the NpcData
		// location names.
		WorldServer worldServer = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();
		EntityPlayer entityPlayer = new EntityPlayer(minecraftServer, worldServer,
				new GameProfile(this.uuid, npc.getName()), new PlayerInteractManager(worldServer));
		entityPlayer.setLocation(npc.getLocation().getX(), npc.getLocation().getY(), npc.getLocation().getZ(),
				npc.getLocation().getYaw(), npc.getLocation().getPitch());
		entityPlayer.setInvisible(npc.isInvisible());
		// Health is copied from the source player at build time and is not refreshed afterwards.
		entityPlayer.setHealth((float) ((Damageable) npc.getPlayer()).getHealth());
		// the spawn packet goes to the viewer, or to the fake entity itself when the flag is set
		EntityPlayer receiver = entityPlayer;
		// With the flag clear, the viewer gets ADD_PLAYER before the spawn packet, so its client
		// already knows the profile that the spawn refers to.
		if (!Config.flowFlag) {
			if (!entityPlayer.isInvisible()) {
				// The held item is copied into slot 0 by numeric type id only when the entity is
				// visible.
				entityPlayer.inventory.items[0] = new ItemStack(
						Item.getById(npc.getPlayer().getItemInHand().getTypeId()));
			}
			this.handle = entityPlayer;
			this.invisible = npc.isInvisible();
			this.entityId = entityPlayer.getId();
			((CraftPlayer) player).getHandle().playerConnection
					.sendPacket(new PacketPlayOutPlayerInfo(
							PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER,
							new EntityPlayer[] { entityPlayer }));
			receiver = ((CraftPlayer) player).getHandle();
		}
		receiver.playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityPlayer));
	}

	@Override
	public final void setInvisible(boolean invisible, Player player) {
		if (!Config.flowFlag) {
			if (this.invisible == invisible)
				return;
		}
		this.despawn();
		// A non-null argument replaces the source player, which changes name, health and held
		// item. The viewer stays this.player in both branches.
		this.updateWith(this.player, player != null ? new NpcData(player, this.data.getName(), this.data.getLocation(), invisible)
				: new NpcData(this.data.getPlayer(), this.data.getName(), this.data.getLocation(), invisible));
	}

	@Override
	public final void teleport(Location location) {
		// The location is also written into data, so a later respawn by setInvisible uses the new
		// position.
		this.data.location = location;
		this.handle.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(),
				location.getPitch());
		((CraftPlayer) this.player).getHandle().playerConnection
				.sendPacket(new PacketPlayOutEntityTeleport(this.handle));
	}

	/**
	 * Only the viewer's client drops the entity, and the fields keep their values.
	 */
	@Override
	public final void despawn() {
		((CraftPlayer) this.player).getHandle().playerConnection
				.sendPacket(new PacketPlayOutEntityDestroy(new int[] { this.handle.getId() }));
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
