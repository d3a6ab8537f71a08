/*
 * Builds a server-side EntityPlayer and shows it to a single viewer with packets sent only on that
 * viewer's connection, using the v1_7_R1 internals. updateWith must run first, because the other
 * methods read the viewer, data and entity it stores. teleport moves the entity and sends its new
 * position. setInvisible destroys the copy and rebuilds it with the new flag. The getters report
 * the cached state.
 */
package npc;

import java.util.UUID;

import net.minecraft.server.v1_7_R1.EntityPlayer;
import net.minecraft.server.v1_7_R1.Item;
import net.minecraft.server.v1_7_R1.ItemStack;
import net.minecraft.server.v1_7_R1.MinecraftServer;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_7_R1.PlayerInteractManager;
import net.minecraft.server.v1_7_R1.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public final class DecoyPlayer implements FakePlayerApi {

	/**
	 * The only player whose connection receives this decoy's packets.
	 */
	private Player viewer;

	private int entityId;

	private UUID uuid;

	private String name;

	private boolean invisible;

	/**
	 * Last data used; teleport updates its location so a rebuild in setInvisible reappears where
	 * the decoy last stood.
	 */
	private NpcData data;

	private EntityPlayer entity;
		
	@Override
	public final void updateWith(Player p, NpcData info) {
		this.data = info;
		this.viewer = p;
		
		// The cached name comes from info.player, while the profile below uses info.name, so
		// getName can differ from the displayed name.
		this.name = info.player.getName();
		this.invisible = info.invisible;
		this.uuid = info.player.getUniqueId();
		
		MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
		// Always uses the first loaded world, whatever world info.location belongs to.
		WorldServer world = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();
		GameProfile profile = new GameProfile(uuid, info.name);
		EntityPlayer player = new EntityPlayer(server, world, profile, new PlayerInteractManager(world));
		player.setLocation(info.location.getX(), info.location.getY(), info.location.getZ(), info.location.getYaw(), info.location.getPitch());
		player.setInvisible(info.invisible);
		// Copies the real player's current health through the Damageable cast.
		player.setHealth((float)((Damageable) info.player).getHealth());
		
		ItemStack stack;
		
		// a visible decoy holds the same item as the real player
		if(!player.isInvisible()) {
			// The held item is put in inventory slot 0 before the spawn packet is built from this
			// entity.
			stack = new ItemStack(Item.d(info.player.getItemInHand().getTypeId()));
			player.inventory.items[0] = stack;
			
		}
		this.entity = player;	
		this.invisible = info.invisible;
		// Each rebuild creates a new entity, so the id reported here changes after every
		// visibility switch.
		this.entityId = player.getId();
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(player));
	}

	
	@Override
	public final void setInvisible(boolean invisible, Player source) {
		// No packets are sent when the flag is unchanged, so calling this every tick costs nothing
		// until visibility changes.
		if (this.invisible != invisible) {
			this.despawn();
			NpcData newData;
			if(source != null) {
				// With a source, the UUID, health and held item come from that player, while name
				// and location are kept.
				newData = new NpcData(source, data.name, data.location, invisible);
			} else {
				newData = new NpcData(data.player, data.name, data.location, invisible);
			}
			
			this.updateWith(this.viewer, newData);
		}
	}

	@Override
	public final void teleport(Location l) {
		this.data.location = l;
		this.entity.setLocation(l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
		
		PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport(this.entity);
		((CraftPlayer) this.viewer).getHandle().playerConnection.sendPacket(packet);
	}

	@Override
	public final void despawn() {
		// The destroy packet goes only to the viewer; the entity object stays here for a later
		// rebuild.
		PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[]{this.entity.getId()});
		((CraftPlayer) this.viewer).getHandle().playerConnection.sendPacket(packet);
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
