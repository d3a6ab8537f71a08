/*
 * Builds a player entity that exists only in packets sent to one viewer, copying a source player's
 * name, UUID, health, position and invisibility from an NpcData. updateWith creates the entity and
 * sends spawn packets; setInvisible, teleport and despawn reuse the stored viewer, entity and
 * state, so updateWith must run first. When Config.flowFlag is set, the entity and id fields are
 * not recorded and the spawn packet goes through the new entity's own playerConnection.
 */
package npc;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_8_R1.EntityPlayer;
import net.minecraft.server.v1_8_R1.EnumPlayerInfoAction;
import net.minecraft.server.v1_8_R1.Item;
import net.minecraft.server.v1_8_R1.ItemStack;
import net.minecraft.server.v1_8_R1.MinecraftServer;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R1.PlayerInteractManager;
import net.minecraft.server.v1_8_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public final class FakePlayer implements FakePlayerApi {
	private NpcData state;
	private EntityPlayer npcEntity;
	private int entityId;
	private UUID uniqueId;
	private String name;
	private Player player;
	private boolean invisible;

	@Override
	public final void updateWith(Player viewer, NpcData state)
	{
		this.state = state;
		this.player = viewer;
		// getName returns the source player's name, while the profile built below shows
		// state.name.
		this.name = state.player.getName();
		this.invisible = state.invisible;
		this.uniqueId = state.player.getUniqueId();
		MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
		WorldServer world = ((CraftWorld)Bukkit.getServer().getWorlds().get(0)).getHandle();
		// The profile reuses the source player's UUID but takes its display name from state.name.
		GameProfile profile = new GameProfile(this.uniqueId, state.name);
		PlayerInteractManager interactManager = new PlayerInteractManager(world);
		EntityPlayer npc = new EntityPlayer(server, world, profile, interactManager);
		npc.setLocation(state.location.getX(), state.location.getY(), state.location.getZ(), state.location.getYaw(), state.location.getPitch());
		npc.setInvisible(state.invisible);
		npc.setHealth((float)((Damageable)state.player).getHealth());
		EntityPlayer receiver = npc;
		// Only with flowFlag off does the viewer get an ADD_PLAYER info packet, sent before the
		// spawn packet, and become the receiver of that spawn.
		if(!Config.flowFlag) {
			// an invisible copy is shown without the item in hand
			if(!npc.isInvisible()) {
				// Slot 0 of the entity's inventory gets one item of the type the source holds.
				npc.inventory.items[0] = new ItemStack(Item.getById(state.player.getItemInHand().getTypeId()));
			}

			this.npcEntity = npc;
			this.invisible = state.invisible;
			this.entityId = npc.getId();
			((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{npc}));
			receiver = ((CraftPlayer)viewer).getHandle();
		}

		receiver.playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
	}

	@Override
	public final void setInvisible(boolean invisible, Player source) {
		// With flowFlag off, an unchanged value sends nothing; for example, already invisible and
		// called with true returns here. With flowFlag on, it always rebuilds.
		if(!Config.flowFlag && this.invisible == invisible) {
			return;
		}

		// The old entity is destroyed before a new one, with a new entity id, is built. Name and
		// location carry over, and source replaces the copied player only when non-null.
		this.despawn();
		NpcData data;
		if(source != null) {
			data = new NpcData(source, this.state.name, this.state.location, invisible);
		} else {
			data = new NpcData(this.state.player, this.state.name, this.state.location, invisible);
		}

		this.updateWith(this.player, data);
	}

	@Override
	public final void teleport(Location location) {
		// Storing the location in state makes a later setInvisible respawn at this spot.
		this.state.location = location;
		this.npcEntity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport(this.npcEntity);
		((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(packet);
	}

	@Override
	public final void despawn() {
		// Only a destroy packet is sent; the fields still hold the removed entity.
		PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[]{this.npcEntity.getId()});
		((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(packet);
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
		// Stays 0 until updateWith runs with flowFlag off.
		return this.entityId;
	}

	@Override
	public final UUID getUuid() {
		return this.uniqueId;
	}

	@Override
	public final String getName() {
		return this.name;
	}
}
