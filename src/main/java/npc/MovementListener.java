/*
 * Registers one ProtocolLib packet listener for client payload, flying, position, position-look,
 * entity-action and tab-complete packets plus server position packets, handing it this instance so
 * it can use the per-player maps held here. Join and teleport events stamp millisecond deadlines
 * into those maps, and teleport also records where the player was sent.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;

import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public final class MovementListener extends PluginMain {
  /**
   * Player to the time 500 ms after their latest teleport, overwritten on each new teleport.
   */
  HashMap teleportCooldowns = new HashMap();
  /**
   * Player to the destination of their latest teleport, replaced each time.
   */
  HashMap teleportTargets = new HashMap();
  /**
   * Player to join time plus 3000 ms; a join at t stores t + 3000.
   */
  public HashMap joinTimes = new HashMap();
  
  HashMap tabCompleteCounters = new HashMap();
  HashMap sneakCounters = new HashMap();
  HashMap payloadCounters = new HashMap();
  
  HashMap movementCounters = new HashMap();
  PacketFilter view = new NpcHolder().view;
  
  public MovementListener() {
    super(Config.MOVEMENT_CHECK);
  }
  
  @Override
  public final void onEnable()
  {
    // Any exception while registering is printed and swallowed, so enabling finishes even if the
    // packet listener was not added.
    try {
      ProtocolLibrary.getProtocolManager().addPacketListener(
        new MovementCheckListener(this, 
        AntiCheatPlugin.getPlugin(), 
        new PacketType[] {PacketType.Play.Client.CUSTOM_PAYLOAD, 
        PacketType.Play.Client.FLYING, 
        PacketType.Play.Server.POSITION, 
        PacketType.Play.Client.POSITION, 
        PacketType.Play.Client.POSITION_LOOK, 
        PacketType.Play.Client.ENTITY_ACTION, 
        PacketType.Play.Client.TAB_COMPLETE }));
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
  }
  
  @Override
  public final void onPlayerJoin(PlayerJoinEvent event)
  {
    this.joinTimes.put(event.getPlayer(), Long.valueOf(System.currentTimeMillis() + 3000L));
  }
  
  @Override
  public final void onPlayerTeleport(PlayerTeleportEvent event) {
    this.teleportTargets.put(event.getPlayer(), event.getTo());
    this.teleportCooldowns.put(event.getPlayer(), 
      Long.valueOf(System.currentTimeMillis() + 500L));
  }
  

  /**
   * These static accessors hand out the live maps themselves, so changes made through them show up
   * in this instance.
   */
  static HashMap getSneakCounters(MovementListener checkInstance)
  {
    return checkInstance.sneakCounters;
  }
  
  static HashMap getTabCompleteCounters(MovementListener checkInstance) {
    return checkInstance.tabCompleteCounters;
  }
  
  static HashMap getPayloadCounters(MovementListener checkInstance) {
    return checkInstance.payloadCounters;
  }
  
  static HashMap getTeleportTargets(MovementListener checkInstance) {
    return checkInstance.teleportTargets;
  }
  
  static HashMap getMovementCounters(MovementListener checkInstance) {
    return checkInstance.movementCounters;
  }
  
  static HashMap getTeleportCooldowns(MovementListener checkInstance) {
    return checkInstance.teleportCooldowns;
  }
}
