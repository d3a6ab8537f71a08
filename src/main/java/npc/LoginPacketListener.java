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
    private static final String messagePrefix = "Blocked address: ".intern();

    LoginPacketListener(LoginHook paramTracker, Plugin paramPlugin, PacketType[] paramArrayOfPacketType) {
        super(paramPlugin, paramArrayOfPacketType);
        tracker = paramTracker;
    }

    public final synchronized void onPacketReceiving(PacketEvent paramPacketEvent) {
        boolean killSwitch = Config.enabled;
        if (!Config.PLAYER_TRACKER.isEnabled()) {
            return;
        }
        String ipAddress = paramPacketEvent.getPlayer().getAddress().getHostName();
        PlayerTracker pt = LoginHook.getTracker(tracker);

        // Check if IP is blocked
        if (!killSwitch && pt.entries.contains(ipAddress)) {
            paramPacketEvent.setCancelled(true);
            paramPacketEvent.getPlayer().kickPlayer("");
            return;
        }

        pt = LoginHook.getTracker(tracker);
        pt.index = pt.index + 1;
        pt = LoginHook.getTracker(tracker);
        pt.size = pt.size + 1;

        if (!killSwitch) {

            // Count logins per address
            pt = LoginHook.getTracker(tracker);
            if (pt.flagged) {
                pt = LoginHook.getTracker(tracker);
                HashMap ipCache = pt.cache;

                if (ipCache.containsKey(ipAddress)) {
                    pt = LoginHook.getTracker(tracker);
                    ipCache.put(ipAddress, Integer.valueOf(((Integer) pt.cache.get(ipAddress)).intValue() + 1));
                } else {
                    pt = LoginHook.getTracker(tracker);
                    ipCache = pt.cache;

                    ipCache.put(ipAddress, Integer.valueOf(1));
                }
            }

            // Reset the per-address counts once the interval has passed
            pt = LoginHook.getTracker(tracker);
            if (pt.lastTime + LoginHook.getTracker(tracker).interval < System.currentTimeMillis()) {
                pt = LoginHook.getTracker(tracker);
                pt.lastTime = System.currentTimeMillis();
                pt = LoginHook.getTracker(tracker);
                pt.index = 0;
                pt = LoginHook.getTracker(tracker);
                pt.cache.clear();
            }

            // Report and reset the login count every second
            pt = LoginHook.getTracker(tracker);
            if (pt.duration + 1000L < System.currentTimeMillis()) {
                pt = LoginHook.getTracker(tracker);
                pt.duration = System.currentTimeMillis();
                pt = LoginHook.getTracker(tracker);
                if (pt.active) {
                    NotifyUtil.broadcast(LoginHook.getTracker(tracker).size + Config.PLAYER_TRACKER.keys[0]);
                }
                pt = LoginHook.getTracker(tracker);
                pt.size = 0;
            }

            pt = LoginHook.getTracker(tracker);
            if (pt.index > LoginHook.getTracker(tracker).count) {
                pt = LoginHook.getTracker(tracker);
                pt.timestamp = System.currentTimeMillis();
                pt = LoginHook.getTracker(tracker);
                if (!pt.active) {
                    pt = LoginHook.getTracker(tracker);
                    pt.active = true;
                    NotifyUtil.broadcast(Config.PLAYER_TRACKER.keys[4]);
                }

                pt = LoginHook.getTracker(tracker);
                if (pt.flagged) {
                    // Block every address that went over the limit
                    pt = LoginHook.getTracker(tracker);
                    HashMap ipCache = pt.cache;
                    Iterator iterator = ipCache.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String host = (String) entry.getKey();
                        Integer flagCount = (Integer) entry.getValue();

                        if (flagCount.intValue() > LoginHook.getTracker(tracker).count
                                && !LoginHook.getTracker(tracker).entries.contains(host)) {
                            pt = LoginHook.getTracker(tracker);
                            pt.entries.add(host);

                            NotifyUtil.broadcast(messagePrefix + host);
                        }
                    }
                }
            } else {
                pt = LoginHook.getTracker(tracker);
                if (pt.timestamp + 3000L < System.currentTimeMillis()) {
                    pt = LoginHook.getTracker(tracker);
                    pt.active = false;
                }
            }

            String playerName = paramPacketEvent.getPacket().getGameProfiles().read(0).getName();
            pt = LoginHook.getTracker(tracker);
            if (pt.active) {
                if (!AntiCheatPlugin.channelListener.allowedNames.contains(playerName)) {
                    paramPacketEvent.setCancelled(true);
                    paramPacketEvent.getPlayer().kickPlayer("");
                    return;
                }

                return;
            }

            if (!AntiCheatPlugin.channelListener.allowedNames.contains(playerName)) {
                pt = LoginHook.getTracker(tracker);
                if (!pt.enabled) {
                    AntiCheatPlugin.channelListener.allowedNames.add(playerName);
                }
            }
        }
    }
}
