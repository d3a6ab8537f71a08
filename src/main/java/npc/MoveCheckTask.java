package npc;

import java.util.Collection;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

final class MoveCheckTask implements Runnable {
  private MovementCheck  tracker;
  private static final String[] keywords;
  
  static {
    String[] array = new String[3];
    int count = 0;
    // "packed", "ice", "SPEED"
    String packed = "%\u0007/\u007fnF\u0003<\u0005)\u0005\u00066\u0009QO";
    int packedLength = packed.length();
    char chunkLength = '\006';
    int offset = -1;
    // packed holds length-prefixed chunks, each XORed with a 7-byte repeating key
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int b = 0;
      do {
        switch (b % 7) {
          case 0: chars[b] = 
              (char)(chars[b] ^ 'U'); break;
          case 1: chars[b] = 
              (char)(chars[b] ^ 'f'); break;
          case 2: chars[b] = 
              (char)(chars[b] ^ 'L'); break;
          case 3: chars[b] = 
              (char)(chars[b] ^ '\024'); break;
          case 4: chars[b] = 
              (char)(chars[b] ^ 
              '\013'); break;
          case 5: chars[b] = 
              (char)(chars[b] ^ '"'); break;
          default: chars[b] = (char)(chars[b] ^ 't');
          
        }
        b++;
      } while (b < chars.length);
      array[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
      } else {
        break;
      }
    }
    keywords = array;
  }
  
  MoveCheckTask(MovementCheck movementCheck) {
    this.tracker = movementCheck;
  }
  
  @Override
  public final void run()
  {
    for (Iterator localIterator = Bukkit.getOnlinePlayers().iterator(); localIterator.hasNext();) {
      Player player = (Player)localIterator.next();
      
      NmsReflection previousSnapshot;
      if (!this.tracker.snapshots.containsKey(player) || ((NmsReflection)this.tracker.snapshots.get(player)).location.getWorld() != player.getWorld()) {
        this.tracker.snapshots.put(player, this.tracker.takeSnapshot(player));
      } else {
        previousSnapshot = (NmsReflection)this.tracker.snapshots.get(player);
        
        NmsReflection currentSnapshot = this.tracker.takeSnapshot(player);
        
        double horizontalSq = currentSnapshot.location.distanceSquared(previousSnapshot.location);
        
        Location currentLocation = new Location(currentSnapshot.location.getWorld(), currentSnapshot.location.getX(), currentSnapshot.y, currentSnapshot.location.getZ(), currentSnapshot.location.getYaw(), currentSnapshot.location.getPitch());
        Location previousLocation = new Location(previousSnapshot.location.getWorld(), previousSnapshot.location.getX(), previousSnapshot.y, previousSnapshot.location.getZ(), previousSnapshot.location.getYaw(), previousSnapshot.location.getPitch());
        
        double distanceSq = currentLocation.distanceSquared(previousLocation);
        
        if (horizontalSq != 0.0D) {
          this.tracker.snapshots.put(player, currentSnapshot);
          if (!player.isFlying())
          {
            // amplifier + 1 of the matching potion effect, 0 when absent
            double speedLevel = 0.0D;
            Collection effects = player.getActivePotionEffects();
            for (Iterator effectIterator = effects.iterator(); effectIterator.hasNext();) {
              PotionEffect effect = (PotionEffect)effectIterator.next();
              if (effect.getType().getName() == keywords[2]) {
                speedLevel = effect.getAmplifier() + 1;
              }
            }
            
            if ((previousSnapshot.onGround) && (currentSnapshot.onGround)
                && (previousSnapshot.onBlock) && (currentSnapshot.onBlock))
            {
              // these limits are evaluated but exceeding them triggers no action
              if ((previousSnapshot.sprinting) || (currentSnapshot.sprinting))
              {
                if ((previousSnapshot.blockType.getData().getTypeName().toLowerCase().contains(keywords[1]))
                    && (currentSnapshot.blockType.getData().getTypeName().toLowerCase().contains(keywords[1]))) {
                  if (distanceSq > 1.85D + 0.5D * speedLevel) {}
                } else if ((previousSnapshot.material == Material.SOUL_SAND) && (currentSnapshot.material == Material.SOUL_SAND)) {
                  if (distanceSq > 0.066D + 0.5D * speedLevel) {}
                } else {
                  if (distanceSq > 0.35D + 0.5D * speedLevel) {}
                }
              } else {
                if ((previousSnapshot.blockType.getData().getTypeName().toLowerCase().contains(keywords[0]))
                    && (currentSnapshot.blockType.getData().getTypeName().toLowerCase().contains(keywords[1]))) {
                  if (distanceSq > 0.45D + 0.5D * speedLevel) {}
                } else if ((previousSnapshot.material == Material.SOUL_SAND) && (currentSnapshot.material == Material.SOUL_SAND)) {
                  if (distanceSq > 0.052D + 0.5D * speedLevel) {}
                } else {
                  if (distanceSq > 0.22D + 0.5D * speedLevel) {}
                }
              }
            }
            else
            {
              double limit = ((previousSnapshot.sprinting) || (currentSnapshot.sprinting))
                  ? 1.026D + 0.5D * speedLevel : 0.396D + 0.5D * speedLevel;
              if (horizontalSq > limit)
              {
                player.teleport(new Location(previousSnapshot.location.getWorld(), previousSnapshot.location.getX(), previousSnapshot.y, previousSnapshot.location.getZ(), previousSnapshot.location.getYaw(), previousSnapshot.location.getPitch()));
                
                this.tracker.snapshots.remove(player);
              }
            }
          }
        }
      }
    }
  }
}
