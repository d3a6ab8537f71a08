package npc;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

// Verified players: every player whose client sent a message on the plug-in's channel.
public final class ChannelListener implements PluginMessageListener
{
    public List allowedNames = new ArrayList();

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message)
    {
        if (!allowedNames.contains(player.getName()))
            allowedNames.add(player.getName());
    }
}
