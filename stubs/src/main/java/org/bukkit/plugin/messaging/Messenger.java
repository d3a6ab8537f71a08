// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public interface Messenger {
    void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener);
}
