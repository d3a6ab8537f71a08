/*
 * Groups a player's location and movement flags; the private constructor limits creation to this
 * class.
 */
package npc;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class PlayerMoveState {
   private Player player;
   private Location location;
   private boolean sneaking;
   private boolean sprinting;
   private boolean onGround;
   private boolean flying;

   private PlayerMoveState(Player player) {
   }
}
