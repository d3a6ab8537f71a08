package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class ChatCommands {
    public PlayerManager playerManager = new PlayerManager();

    private static final String[] strings;

    public final void registerListeners() {
        try {
            ProtocolLibrary.getProtocolManager().addPacketListener(new ChatPacketListener(this, AntiCheatPlugin.getInstance(), new PacketType[] { PacketType.Play.Client.CHAT }));
        }
        catch (Exception ignored) {}
    }
    
    public final boolean onCommand(final CommandSender sender, final Command command, final String[] args) {
        if (command.getName().equalsIgnoreCase(StringDecoder.decode(ChatCommands.strings[29]))) {
            if (!(sender instanceof Player)) {
                command.getName();
                this.runCommand(sender, args);
            }
            return true;
        }
        return false;
    }
    
    public void runCommand(final CommandSender sender, final String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase(StringDecoder.decode(ChatCommands.strings[27]))) {
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[11])).append(ChatColor.RED).append(AntiCheatPlugin.version).toString());
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[9])).append(ChatColor.RED).append(StringDecoder.decode(ChatCommands.strings[31])).toString());
            return;
        }
        if (sender instanceof Player && !((Player)sender).hasPermission(StringDecoder.decode(ChatCommands.strings[30]))) {
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(SettingsLoader.prefix).toString());
            return;
        }
        if (args.length == 0) {
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[34])).toString());
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[3])).toString());
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[22])).toString());
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[0])).toString());
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[20])).toString());
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[1])).toString());
            return;
        }
        if (args.length != 1) {
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[2])).toString());
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[21])).toString());
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[24])).toString());
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[18])).toString());
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[16])).toString());
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[23])).toString());
            return;
        }
        if (args[0].equalsIgnoreCase(StringDecoder.decode(ChatCommands.strings[28])) && !(sender instanceof Player)) {
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[5])).toString());
            return;
        }
        if (args[0].equalsIgnoreCase(ChatCommands.strings[33])) {
            String msg = "";
            int c = 0;
            for (int i = 0; i < AntiCheatPlugin.hookNames.size(); ++i) {
                if (!((Plugin)AntiCheatPlugin.hookedPlugins.get(i)).isEnabled()) {
                    continue;
                }
                c = c + 1;
                if (msg.equalsIgnoreCase("")) {
                    if (((Plugin)AntiCheatPlugin.hookedPlugins.get(i)).isEnabled()) {
                        msg = String.valueOf(msg) + ChatCommands.strings[35] + ((Plugin)AntiCheatPlugin.hookedPlugins.get(i)).getName();
                    }
                    else {
                        msg = String.valueOf(msg) + ChatCommands.strings[15] + ((Plugin)AntiCheatPlugin.hookedPlugins.get(i)).getName();
                    }
                }
                else if (((Plugin)AntiCheatPlugin.hookedPlugins.get(i)).isEnabled()) {
                    msg = String.valueOf(msg) + ChatCommands.strings[6] + ((Plugin)AntiCheatPlugin.hookedPlugins.get(i)).getName();
                }
                else {
                    msg = String.valueOf(msg) + ChatCommands.strings[14] + ((Plugin)AntiCheatPlugin.hookedPlugins.get(i)).getName();
                }
            }
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(ChatCommands.strings[13]).append(c).append(ChatCommands.strings[25]).append(msg).toString());
            return;
        }
        if (args[0].equalsIgnoreCase(StringDecoder.decode(ChatCommands.strings[7]))) {
            Bukkit.getScheduler().runTaskAsynchronously(AntiCheatPlugin.getInstance(), new HelpMessageTask(this, sender));
            return;
        }
        if (args[0].equalsIgnoreCase(StringDecoder.decode(ChatCommands.strings[8]))) {
            if (sender instanceof Player) {
                this.playerManager.handle((Player)sender);
                return;
            }
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[4])).toString());
            return;
        }
        if (args[0].equalsIgnoreCase(StringDecoder.decode(ChatCommands.strings[17]))) {
            reloadSettings(sender);
            return;
        }
        sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[2])).toString());
        sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[21])).toString());
        sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[24])).toString());
        sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[18])).toString());
        sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[16])).toString());
        sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[23])).toString());
    }
    
    public static void reloadSettings(final CommandSender sender) {
        AntiCheatPlugin.getInstance().reloadConfig();
        AntiCheatPlugin.config = AntiCheatPlugin.getInstance().getConfig();
        PlayerTracker l = null;
        for (final PluginMain c : (ArrayList<PluginMain>)AntiCheatPlugin.checkRegistry.checks) {
            if (c.plugin == Config.PLAYER_TRACKER) {
                l = (PlayerTracker)c;
            }
        }
        if (l != null) {
            final FileConfiguration settings = AntiCheatPlugin.getSettings();
            l.interval = settings.getLong(ChatCommands.strings[10]);
            l.count = AntiCheatPlugin.getSettings().getInt(ChatCommands.strings[19]);
            l.enabled = AntiCheatPlugin.getSettings().getBoolean(ChatCommands.strings[12]);
            l.flagged = AntiCheatPlugin.getSettings().getBoolean(ChatCommands.strings[32]);
        }
        SettingsLoader.loadSettings();
        sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[26])).toString());
    }

    // Static bridge to runCommand; the label argument is not used.
    static void dispatch(final ChatCommands commands, final CommandSender sender, final String label, final String[] args) {
        commands.runCommand(sender, args);
    }
    
    // Builds the message table from two length-prefixed, XOR-masked blocks.
    static {
        final String[] decoded = new String[36];
        int n = 0;
        String s = "";
        int length = "".length();
        char c = '%';
        int n2 = -1;
        boolean lastBlock = false;
        while (true) {
            ++n2;
            final String substring = s.substring(n2, n2 + c);
            final char[] buffer = substring.toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0: {
                        key = 22;
                        break;
                    }
                    case 1: {
                        key = 47;
                        break;
                    }
                    case 2: {
                        key = 36;
                        break;
                    }
                    case 3: {
                        key = 119;
                        break;
                    }
                    case 4: {
                        key = 32;
                        break;
                    }
                    case 5: {
                        key = 74;
                        break;
                    }
                    default: {
                        key = 94;
                        break;
                    }
                }
                buffer[index] = (char)(buffer[index] ^ key);
                ++index;
            } while (index < buffer.length);
            decoded[n++] = new String(buffer).intern();
            n2 += c;
            if (n2 < length) {
                c = s.charAt(n2);
                continue;
            }
            if (lastBlock) {
                break;
            }
            s = "";
            length = "".length();
            c = '\u0013';
            n2 = -1;
            lastBlock = true;
        }
        strings = decoded;
    }
}
