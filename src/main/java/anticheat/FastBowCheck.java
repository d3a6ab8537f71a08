package anticheat;

import java.util.HashMap;
import npc.*;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public final class FastBowCheck extends PluginMain{

    /**
     * Instantiates a new fast bow check.
     */
    public FastBowCheck(){
        super(Config.root);
    }

    /**
     * An event that marks the time of a shot, and reports or cancels it if the
     * player is shooting too fast.
     * 
     * @param event
     *            the bow shoot event
     */
    @Override
    public final void onShootBow(EntityShootBowEvent event){
        // If the check is enabled and the shooter is a player
        if(Config.root.isEnabled() && event.getEntity() instanceof Player){

            // cast entity as player
            final Player shooter;
            shooter = (Player) event.getEntity();

            // Operators and holders of the configured permission are exempt and never get a
            // recorded shot time.
            final boolean exempt = shooter.hasPermission(Config.root.permission) || shooter.isOp();

            // if the user is not exempt
            if(!exempt){

                // if user does not have a previous launch time, just put the current
                // time and return. Else do full processing.

                if(!lastShotTimes.containsKey(shooter)){
                    // A player's first recorded shot is never flagged; it only starts the timing.
                    lastShotTimes.put(shooter, System.currentTimeMillis());
                    return;
                }

                final Long lastLaunchTime;
                lastLaunchTime = (Long) lastShotTimes.get(shooter);

                // grab the current time
                final long now;
                // The allowed gap is the shot force times the configured setting, truncated to
                // long. With force 0.5 and a setting of 400, a shot within 200 ms of the previous
                // one is flagged. The stored time is replaced even when the shot is flagged or
                // cancelled.
                now = System.currentTimeMillis();

                // replace the user's previous launch time with the current time
                lastShotTimes.put(shooter, System.currentTimeMillis());

                // if time since last launch is less than the force-scaled minimum
                // time, report the shot

                if(lastLaunchTime + (long) (event.getForce()
                        * AntiCheatPlugin.getSettings().getLong(Config.root.keys[0])) > now){

                    // Setup punishment data
                    final VersionChecker punishment;
                    punishment = Messenger.getPunishment(shooter, Config.root);
                    final CheckEntry alertMessage;
                    alertMessage = new CheckEntry(Config.root, shooter.getName() , -1 , Config.root.keys[2],1);
                    
                    final boolean notify;
                    notify = punishment.getVerbose();
                    
                    // The notice goes out for every flagged shot; cancelling depends only on the
                    // punishment's enabled flag.
                    NotifyUtil.sendNotice(alertMessage, notify);

                    // if we are supposed to punish the player
                    if(punishment.getEnabled()){

                        // cancel the event
                        event.setCancelled(true);
                    }
                }
            }
        }
    }

    @Override
    public final void onPlayerQuit(PlayerQuitEvent event){
        // Dropping the entry on quit means the first shot after rejoining starts fresh timing.
        lastShotTimes.remove(event.getPlayer());
    }

    /**
     * A HashMap to store the launch time of the last bow that a player has
     * shot. Used to enforce a minimum time between shots.
     */
    private HashMap lastShotTimes = new HashMap();
}
