/*
 * Guards against login floods by inspecting each received login packet, reading and updating
 * counters on the PlayerTracker that LoginHook returns. It counts logins per interval, per second
 * and, when perAddress is set, per host. If the interval count goes over maxLogins it turns on
 * attack mode and blocks every host over the limit. Blocked hosts are kicked on later logins, and
 * during attack mode only names already in the allowed set get through. Outside attack mode, new
 * names join that set unless verifiedOnly is set.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.plugin.Plugin;

final class LoginPacketListener
        extends PacketAdapter {
    private LoginHook tracker;
    /**
     * Prefix of the broadcast sent when a host is added to the blocked set.
     */
    private static final String messagePrefix = "Blocked address: ".intern();

    LoginPacketListener(LoginHook hook, Plugin plugin, PacketType[] types) {
        super(plugin, types);
        tracker = hook;
    }

    /**
     * All counters are plain fields on one shared tracker; synchronizing keeps the read-then-write
     * updates from different packets on this listener from interleaving.
     */
    public final synchronized void onPacketReceiving(PacketEvent event) {
        boolean flag = Config.enabled;
        if (!Config.PLAYER_TRACKER.isEnabled()) {
            return;
        }
        // This host-name string is the key for both blocking and per-address counts.
        String ipAddress = event.getPlayer().getAddress().getHostName();
        PlayerTracker pt = LoginHook.getTracker(tracker);

        // Check if IP is blocked
        if (!flag && pt.blockedAddresses.contains(ipAddress)) {
            event.setCancelled(true);
            event.getPlayer().kickPlayer("");
            return;
        }

        pt = LoginHook.getTracker(tracker);
        // Both counters rise before the flag check, so logins are counted even when Config.enabled
        // skips everything below.
        pt.intervalLogins = pt.intervalLogins + 1;
        pt = LoginHook.getTracker(tracker);
        pt.secondLogins = pt.secondLogins + 1;

        if (!flag) {

            // Count logins per address
            pt = LoginHook.getTracker(tracker);
            if (pt.perAddress) {
                pt = LoginHook.getTracker(tracker);
                HashMap ipCache = pt.loginsPerAddress;

                if (ipCache.containsKey(ipAddress)) {
                    pt = LoginHook.getTracker(tracker);
                    // An existing host's count goes up by one; a new host starts at 1 below.
                    ipCache.put(ipAddress, Integer.valueOf(((Integer) pt.loginsPerAddress.get(ipAddress)).intValue() + 1));
                } else {
                    pt = LoginHook.getTracker(tracker);
                    ipCache = pt.loginsPerAddress;

                    ipCache.put(ipAddress, Integer.valueOf(1));
                }
            }

            // Reset the per-address counts once the interval has passed
            pt = LoginHook.getTracker(tracker);
            // Example: interval 60000 with start at 0; a login at 60001 resets the interval count
            // and clears all per-host counts.
            if (pt.intervalStart + LoginHook.getTracker(tracker).interval < System.currentTimeMillis()) {
                pt = LoginHook.getTracker(tracker);
                pt.intervalStart = System.currentTimeMillis();
                pt = LoginHook.getTracker(tracker);
                pt.intervalLogins = 0;
                pt = LoginHook.getTracker(tracker);
                pt.loginsPerAddress.clear();
            }

            // Report and reset the login count every second
            pt = LoginHook.getTracker(tracker);
            if (pt.secondStart + 1000L < System.currentTimeMillis()) {
                pt = LoginHook.getTracker(tracker);
                pt.secondStart = System.currentTimeMillis();
                pt = LoginHook.getTracker(tracker);
                if (pt.attackMode) {
                    // The count for the past second is announced only while in attack mode,
                    // followed by keys[0].
                    NotifyUtil.broadcast(LoginHook.getTracker(tracker).secondLogins + Config.PLAYER_TRACKER.keys[0]);
                }
                pt = LoginHook.getTracker(tracker);
                pt.secondLogins = 0;
            }

            pt = LoginHook.getTracker(tracker);
            // Strictly greater: with maxLogins 10, the 11th login in one interval triggers this.
            if (pt.intervalLogins > LoginHook.getTracker(tracker).maxLogins) {
                pt = LoginHook.getTracker(tracker);
                // attackTime is refreshed on every over-limit login, so attack mode ends only once
                // the interval count is back at or under maxLogins and 3 seconds have passed since
                // the last over-limit login.
                pt.attackTime = System.currentTimeMillis();
                pt = LoginHook.getTracker(tracker);
                if (!pt.attackMode) {
                    pt = LoginHook.getTracker(tracker);
                    pt.attackMode = true;
                    NotifyUtil.broadcast(Config.PLAYER_TRACKER.keys[4]);
                }

                pt = LoginHook.getTracker(tracker);
                if (pt.perAddress) {
                    // Block every address that went over the limit
                    pt = LoginHook.getTracker(tracker);
                    HashMap ipCache = pt.loginsPerAddress;
                    Iterator iterator = ipCache.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String host = (String) entry.getKey();
                        Integer flagCount = (Integer) entry.getValue();

                        // Hosts already blocked are skipped, so each host is added and announced
                        // once.
                        if (flagCount.intValue() > LoginHook.getTracker(tracker).maxLogins
                                && !LoginHook.getTracker(tracker).blockedAddresses.contains(host)) {
                            pt = LoginHook.getTracker(tracker);
                            pt.blockedAddresses.add(host);

                            NotifyUtil.broadcast(messagePrefix + host);
                        }
                    }
                }
            } else {
                pt = LoginHook.getTracker(tracker);
                if (pt.attackTime + 3000L < System.currentTimeMillis()) {
                    pt = LoginHook.getTracker(tracker);
                    pt.attackMode = false;
                }
            }

            // The name comes from the first game profile carried by the packet.
            String playerName = event.getPacket().getGameProfiles().read(0).getName();
            pt = LoginHook.getTracker(tracker);
            if (pt.attackMode) {
                // In attack mode, unknown names are kicked; both paths return, so no name is added
                // to the allowed set during an attack.
                if (!AntiCheatPlugin.channelListener.allowedNames.contains(playerName)) {
                    event.setCancelled(true);
                    event.getPlayer().kickPlayer("");
                    return;
                }

                return;
            }

            // Outside attack mode, unknown names are admitted and remembered unless verifiedOnly
            // is set.
            if (!AntiCheatPlugin.channelListener.allowedNames.contains(playerName)) {
                pt = LoginHook.getTracker(tracker);
                if (!pt.verifiedOnly) {
                    AntiCheatPlugin.channelListener.allowedNames.add(playerName);
                }
            }
        }
    }
}
