package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

// Takes a player's command line of this plug-in out of the chat packet and hands it to the command handler.
public final class ChatPacketListener extends PacketAdapter
{
    private final ChatCommands commands;

    public ChatPacketListener(ChatCommands commands, Plugin plugin, PacketType[] types)
    {
        super(plugin, types);
        this.commands = commands;
    }

    @Override
    public void onPacketReceiving(PacketEvent event)
    {
        final String[] words = event.getPacket().getStrings().read(0).split(" ");
        if (!words[0].startsWith("/"))
            return;
        final PluginCommand command = Bukkit.getPluginCommand(words[0].substring(1));
        if (command == null || command.getPlugin() != getPlugin())
            return;
        event.setCancelled(true);
        ChatCommands.dispatch(commands, event.getPlayer(), words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
    }
}
