/*
 * Describes a fake player entity kept for one viewing player, which can be rebuilt from NpcData,
 * hidden or shown, moved, removed and identified.
 */
package npc;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface FakePlayerApi {
   void updateWith(Player player, NpcData data);

   void setInvisible(boolean invisible, Player player);

   void teleport(Location location);

   void despawn();

   Player getPlayer();

   boolean isVisible();

   int getEntityId();

   UUID getUuid();

   String getName();
}
