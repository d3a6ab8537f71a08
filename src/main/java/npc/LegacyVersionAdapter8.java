/*
 * Builds a server-side player entity that copies a real player's health, position, UUID and held
 * item, and shows it to one viewer only by sending the info and spawn packets on that viewer's
 * connection. updateWith must run first, because teleport, despawn and setInvisible all use the
 * entity and viewer it stores. Changing visibility destroys the shown entity and builds a new one
 * from a copy of the stored data. Teleport updates the stored location and the entity, then sends
 * a teleport packet.
 */
package npc;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.Item;
import net.minecraft.server.v1_9_R1.ItemStack;
import net.minecraft.server.v1_9_R1.MinecraftServer;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R1.PlayerInteractManager;
import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.craftbukkit.v1_9_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public final class LegacyVersionAdapter8 implements FakePlayerApi {
	/**
	 * Set only by updateWith, and teleport and despawn dereference it, so calling either of them
	 * before updateWith throws a NullPointerException.
	 */
	private EntityPlayer npcEntity;
	private Player player;
	private int entityId;
	private UUID uuid;
	private String name;
	/**
	 * Mirrors npcData.invisible, and setInvisible compares against it to skip a rebuild when the
	 * requested state is unchanged.
	 */
	private boolean invisible;
	private NpcData npcData;
	
	/*
	 * Creates a fake player entity from the given data and spawns it for the given player only.
	 */
	@Override
	public final void updateWith(Player p, NpcData npcData) {
		this.npcData = npcData;
		this.player = p;
		this.name = npcData.player.getName();
		this.invisible = npcData.invisible;
		this.uuid = npcData.player.getUniqueId();
		
		final MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
		// The entity is always placed in the first loaded world, whatever world npcData.location
		// names; only its coordinates and angles are used.
		final WorldServer world = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();
		// The profile pairs the copied player's UUID with npcData.name, so the viewer sees that
		// identity under the given name.
		final GameProfile profile = new GameProfile(uuid, npcData.name);
		final EntityPlayer npc = new EntityPlayer(server, world, profile, new PlayerInteractManager(world));
		
		npc.setLocation(npcData.location.getX(), npcData.location.getY(), npcData.location.getZ(), npcData.location.getYaw(), npcData.location.getPitch());
		npc.setInvisible(npcData.invisible);
		// Cast to Damageable to read the health as a double, then narrowed to float for the
		// entity.
		npc.setHealth((float) ((Damageable) npcData.player).getHealth());
		
		// A visible fake player holds the item the copied player has in hand
		if (!npc.isInvisible()) {
			npc.inventory.items[0] = new ItemStack(Item.getById(npcData.player.getItemInHand().getTypeId()));
		}
		
		this.npcEntity = npc;
		this.invisible = npcData.invisible;
		this.entityId = npc.getId();
		
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{npc}));
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
	}
	
	@Override
	public final void setInvisible(boolean invisible, Player player) {
		// Returns early when the state is unchanged, so no destroy or spawn packets are sent.
		if (this.invisible == invisible)
			return;
		despawn();
		NpcData npcData;
		
		// A non-null player replaces the copied player, which supplies the health, held item and
		// UUID; null keeps the current one. The name and location carry over in both cases.
		if (player != null) {
			npcData = new NpcData(player, this.npcData.name, this.npcData.location, invisible);
		} else {
			npcData = new NpcData(this.npcData.player, this.npcData.name, this.npcData.location, invisible);
		}
		
		// The viewer stays the same, but updateWith builds a new entity, so entityId changes after
		// each toggle.
		updateWith(this.player, npcData);
	}
	
	@Override
	public final void teleport(Location location) {
		// Keeps npcData in step, so a later setInvisible rebuild appears at the new location.
		this.npcData.location = location;
		this.npcEntity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(),location.getPitch());
		PacketPlayOutEntityTeleport tp = new PacketPlayOutEntityTeleport(npcEntity);
		final CraftPlayer craftPlayer = (CraftPlayer) player;
		craftPlayer.getHandle().playerConnection.sendPacket(tp);
	}
	
	@Override
	public final void despawn() {
		// Destroys the entity only on the viewer's client; the stored entity and data are left as
		// they are.
		final PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[]{npcEntity.getId()});
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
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
	public final int getEntityId(){
		return entityId;
	}

	@Override
	public final UUID getUuid(){
		return uuid;
	}

	@Override
	public final String getName() {
		return name;
	}
}
