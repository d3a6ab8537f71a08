// Stand-in server (not the real Minecraft server): plug-in channels: incoming messages go to the listeners
// registered for their channel.
package standin;

import java.util.*;
import java.util.concurrent.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.*;

public class MessengerImpl implements Messenger {
    private final Map<String, List<PluginMessageListener>> incoming = new ConcurrentHashMap<>();

    public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        incoming.computeIfAbsent(channel, c -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        for (PluginMessageListener l : incoming.getOrDefault(channel, List.of()))
            l.onPluginMessageReceived(channel, source, message);
    }
}
