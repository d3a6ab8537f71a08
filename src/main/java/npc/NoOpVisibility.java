/*
 * Implements the packet filter with fixed answers: never gliding, every packet accepted with true,
 * and the packet's integer at index 1 returned as it is.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;

public final class NoOpVisibility
  implements PacketFilter
{
  @Override
  public final boolean isGliding(Player s)
  {
    return false;
  }
  
  @Override
  public final boolean onPacket(PacketEvent in)
  {
    return true;
  }
  
  @Override
  public final int handlePacket(PacketContainer in)
  {
    return in.getIntegers().read(1).intValue();
  }
}
