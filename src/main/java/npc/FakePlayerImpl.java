/*
 * Builds an EntityPlayer from NpcData and shows it to one viewing player through packets, without
 * adding it to a world. updateWith must run first, because it sets the npc, player and data fields
 * that teleport, despawn and setInvisible read. A visibility change despawns the entity and then
 * rebuilds it from scratch with new NpcData.
 */
package npc;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_8_R2.EntityPlayer;
import net.minecraft.server.v1_8_R2.Item;
import net.minecraft.server.v1_8_R2.ItemStack;
import net.minecraft.server.v1_8_R2.MinecraftServer;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R2.PlayerInteractManager;
import net.minecraft.server.v1_8_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R2.CraftServer;
import org.bukkit.craftbukkit.v1_8_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public final class FakePlayerImpl implements FakePlayerApi {
   /**
    * Set only by updateWith when Config.enabled is false, so teleport and despawn depend on a
    * rebuild in that mode.
    */
   private EntityPlayer npc;
   /**
    * The viewer that receives every packet, not the player the fake entity copies.
    */
   private Player player;
   private int entityId;
   private UUID uniqueId;
   private String name;
   private boolean invisible;
   private NpcData data;

   @Override
   public final void updateWith(Player player, NpcData data) {
      this.data = data;
      this.player = player;
      this.name = data.player.getName();
      this.invisible = data.invisible;
      this.uniqueId = data.player.getUniqueId();
      MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
      // The entity is always created in the first loaded world, whatever world data.location
      // names.
      WorldServer world = ((CraftWorld)Bukkit.getServer().getWorlds().get(0)).getHandle();
      // The profile pairs the source player's UUID with data.name, so getUuid and the shown name
      // can come from different players.
      EntityPlayer npc = new EntityPlayer(server, world, new GameProfile(this.uniqueId, data.name), new PlayerInteractManager(world));
      npc.setLocation(data.location.getX(), data.location.getY(), data.location.getZ(), data.location.getYaw(), data.location.getPitch());
      npc.setInvisible(data.invisible);
      // The health is copied from the source player at build time and is not updated afterwards.
      npc.setHealth((float)((Damageable)data.player).getHealth());
      EntityPlayer receiver = npc;
      if(!Config.enabled) {
         if(!npc.isInvisible()) {
            // Only a visible entity gets the source player's held item, placed in inventory slot 0
            // by its type id.
            npc.inventory.items[0] = new ItemStack(Item.getById(data.player.getItemInHand().getTypeId()));
         }

         this.npc = npc;
         this.invisible = data.invisible;
         // The entity id is stored so that callers can match incoming packets against this fake
         // player.
         this.entityId = npc.getId();
         ((CraftPlayer)player).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{npc}));
         // The ADD_PLAYER info packet must reach the viewer before the spawn packet, because a 1.8
         // client looks up a named entity's profile by UUID.
         receiver = ((CraftPlayer)player).getHandle();
      }

      receiver.playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
   }

   @Override
   public final void setInvisible(boolean invisible, Player player) {
      // When Config.enabled is false, the rebuild happens only if the flag actually changes, which
      // avoids a needless destroy and spawn.
      if(Config.enabled || invisible != this.invisible) {
         this.despawn();
         // A non-null player becomes the new source of the copied data; otherwise the current
         // source player, name and location are kept.
         NpcData data = player != null?new NpcData(player, this.data.name, this.data.location, invisible):(Config.enabled?new NpcData(this.data.player, this.data.name, this.data.location, invisible):new NpcData(this.data.player, this.data.name, this.data.location, invisible));
         // The viewer stays the same, so the rebuilt entity reappears for the same client.
         this.updateWith(this.player, data);
      }

   }

   @Override
   public final void teleport(Location location) {
      // Storing the location means a later rebuild through setInvisible keeps the new position.
      this.data.location = location;
      this.npc.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
      PacketPlayOutEntityTeleport packetPlayOutEntityTeleport = new PacketPlayOutEntityTeleport(this.npc);
      (((CraftPlayer)this.player).getHandle().playerConnection).sendPacket(packetPlayOutEntityTeleport);
   }

   @Override
   public final void despawn() {
      // The destroy packet goes only to the viewer's client, and the server-side object remains
      // until the next rebuild replaces it.
      PacketPlayOutEntityDestroy packetPlayOutEntityDestroy = new PacketPlayOutEntityDestroy(new int[]{this.npc.getId()});
      (((CraftPlayer)this.player).getHandle().playerConnection).sendPacket(packetPlayOutEntityDestroy);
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
      return this.uniqueId;
   }

   @Override
   public final String getName() {
      return this.name;
   }
}
