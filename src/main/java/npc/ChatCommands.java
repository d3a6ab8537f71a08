package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class ChatCommands {
    public PlayerManager playerManager = new PlayerManager();

    private static final String[] strings;

    public final void registerListeners() {
        try {
            ProtocolLibrary.getProtocolManager().addPacketListener(new ChatPacketListener(this, AntiCheatPlugin.getPlugin(), new PacketType[] { PacketType.Play.Client.CHAT }));
        }
        catch (Exception ignored) {}
    }
    
    public final boolean onCommand(final CommandSender sender, final Command command, final String[] args) {
        if (command.getName().equalsIgnoreCase(StringDecoder.decode(ChatCommands.strings[29]))) {
            if (!(sender instanceof Player)) {
                this.runCommand(sender, args);
            }
            return true;
        }
        return false;
    }
    
    public void runCommand(final CommandSender sender, final String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase(StringDecoder.decode(ChatCommands.strings[27]))) {
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[11])).append(ChatColor.RED).append(AntiCheatPlugin.expectedVersion).toString());
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(StringDecoder.decode(ChatCommands.strings[9])).append(ChatColor.RED).append(StringDecoder.decode(ChatCommands.strings[31])).toString());
            return;
        }
        if (sender instanceof Player && !((Player)sender).hasPermission(StringDecoder.decode(ChatCommands.strings[30]))) {
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(SettingsLoader.noPermission).toString());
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
            int enabledCount = 0;
            for (int i = 0; i < AntiCheatPlugin.hookNames.size(); ++i) {
                if (!((Plugin)AntiCheatPlugin.hookedPlugins.get(i)).isEnabled()) {
                    continue;
                }
                enabledCount = enabledCount + 1;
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
            sender.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(ChatCommands.strings[13]).append(enabledCount).append(ChatCommands.strings[25]).append(msg).toString());
            return;
        }
        if (args[0].equalsIgnoreCase(StringDecoder.decode(ChatCommands.strings[7]))) {
            Bukkit.getScheduler().runTaskAsynchronously(AntiCheatPlugin.getPlugin(), new HelpMessageTask(this, sender));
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
        AntiCheatPlugin.getPlugin().reloadConfig();
        AntiCheatPlugin.config = AntiCheatPlugin.getPlugin().getConfig();
        PlayerTracker tracker = null;
        for (final PluginMain check : (ArrayList<PluginMain>)AntiCheatPlugin.checkRegistry.tasks) {
            if (check.type == Config.PLAYER_TRACKER) {
                tracker = (PlayerTracker)check;
            }
        }
        if (tracker != null) {
            tracker.interval = AntiCheatPlugin.getSettings().getLong(ChatCommands.strings[10]);
            tracker.maxLogins = AntiCheatPlugin.getSettings().getInt(ChatCommands.strings[19]);
            tracker.verifiedOnly = AntiCheatPlugin.getSettings().getBoolean(ChatCommands.strings[12]);
            tracker.perAddress = AntiCheatPlugin.getSettings().getBoolean(ChatCommands.strings[32]);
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
        // "/pac update - check for a new version", "/pac reload - reload the config", "Unknown sub-command. Usage:", "/pac version - the plug-in version", "Only players can open the GUI.", "Only players can use this.", ", §a", "update", "gui", "Made by ", "antibot.interval", "Plug-in version is ", "antibot.verified-only", "Hooked plug-ins (", ", §c", "§c", "/pac gui", "reload", "/pac update", "antibot.max-logins", "/pac gui - toggle the checks", "/pac version", "/pac hooks - the hooked plug-ins", "/pac reload", "/pac hooks", "): ", "Configuration reloaded.", "version", "gui", "pacheck", "pac.admin", "TheMuhammed2188", "antibot.per-address", "hooks", "PAC commands:", "§a"
        String s = "9_E\u0014\u0000?.rNP\u0012\u0000g~uGA\u0014Kj8y]\u0004\u0016\u0000$;a\u000fR\u0012R97yA\u001f9_E\u0014\u00008;z@E\u0013\u0000g~dJH\u0018A.~bGAWC%0pFC\u001bCAO\u0019O=06\\Q\u0015\r)1{BE\u0019Dd~C\\E\u0010Ep\"9_E\u0014\u0000<;d\\M\u0018Njs6[L\u0012\u0000:2cH\u0009\u001eNj(s]W\u001eO$\u001eYAH\u000e\u0000:2wVA\u0005Sj=wA\u0004\u0018P/06[L\u0012\u0000\r\u000b_\u0001\u001aYAH\u000e\u0000:2wVA\u0005Sj=wA\u0004\u0002S/~bGM\u0004\u000e\u0004:\u000f\u0083\u0016\u0006c_@\u0016T/\u0003qZM\u0008[N@\u0012\u0000('6\u0010wAP\u001eB%*8FJ\u0003E8(wC";
        int length = "9_E\u0014\u0000?.rNP\u0012\u0000g~uGA\u0014Kj8y]\u0004\u0016\u0000$;a\u000fR\u0012R97yA\u001f9_E\u0014\u00008;z@E\u0013\u0000g~dJH\u0018A.~bGAWC%0pFC\u001bCAO\u0019O=06\\Q\u0015\r)1{BE\u0019Dd~C\\E\u0010Ep\"9_E\u0014\u0000<;d\\M\u0018Njs6[L\u0012\u0000:2cH\u0009\u001eNj(s]W\u001eO$\u001eYAH\u000e\u0000:2wVA\u0005Sj=wA\u0004\u0018P/06[L\u0012\u0000\r\u000b_\u0001\u001aYAH\u000e\u0000:2wVA\u0005Sj=wA\u0004\u0002S/~bGM\u0004\u000e\u0004:\u000f\u0083\u0016\u0006c_@\u0016T/\u0003qZM\u0008[N@\u0012\u0000('6\u0010wAP\u001eB%*8FJ\u0003E8(wC".length();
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
            s = "FCQ\u0010\r#06YA\u0005S#1x\u000fM\u0004\u0000\u0015wAP\u001eB%*8YA\u0005I,7sK\u0009\u0018N&'\u0011^@K\u001cE.~fCQ\u0010\r#0e\u000f\u000c\u0004:\u000f\u0083\u0014\u0002\u00b1L\u00089_E\u0014\u0000-+\u007f\u0006dJH\u0018A.\u000b9_E\u0014\u0000?.rNP\u0012\u0012wAP\u001eB%*8BE\u000f\r&1qFJ\u0004\u001c9_E\u0014\u0000-+\u007f\u000f\u0009WT%9qCAWT\";6LL\u0012C!-\u000c9_E\u0014\u0000<;d\\M\u0018N 9_E\u0014\u0000\"1yDWW\rj*~J\u0004\u001fO%5sK\u0004\u0007L?9;FJ\u0004\u000b9_E\u0014\u00008;z@E\u0013\n9_E\u0014\u0000\"1yDW\u0003?\u0015\u0004\u0017U@J\u0011I-+dNP\u001eO$~dJH\u0018A.;r\u0001\u0007`JV\u0004I%0\u0003qZM\u0007fNG\u001fE)5\u0009fNGYA.3\u007fA\u000fBGA:U\"?{BA\u0013\u0012{f.\u0013wAP\u001eB%*8_A\u0005\r+:r]A\u0004S\u0005~@K\u001cS\rFngWC%3{NJ\u0013Sp\u0002\u00b1N";
            length = "FCQ\u0010\r#06YA\u0005S#1x\u000fM\u0004\u0000\u0015wAP\u001eB%*8YA\u0005I,7sK\u0009\u0018N&'\u0011^@K\u001cE.~fCQ\u0010\r#0e\u000f\u000c\u0004:\u000f\u0083\u0014\u0002\u00b1L\u00089_E\u0014\u0000-+\u007f\u0006dJH\u0018A.\u000b9_E\u0014\u0000?.rNP\u0012\u0012wAP\u001eB%*8BE\u000f\r&1qFJ\u0004\u001c9_E\u0014\u0000-+\u007f\u000f\u0009WT%9qCAWT\";6LL\u0012C!-\u000c9_E\u0014\u0000<;d\\M\u0018N 9_E\u0014\u0000\"1yDWW\rj*~J\u0004\u001fO%5sK\u0004\u0007L?9;FJ\u0004\u000b9_E\u0014\u00008;z@E\u0013\n9_E\u0014\u0000\"1yDW\u0003?\u0015\u0004\u0017U@J\u0011I-+dNP\u001eO$~dJH\u0018A.;r\u0001\u0007`JV\u0004I%0\u0003qZM\u0007fNG\u001fE)5\u0009fNGYA.3\u007fA\u000fBGA:U\"?{BA\u0013\u0012{f.\u0013wAP\u001eB%*8_A\u0005\r+:r]A\u0004S\u0005~@K\u001cS\rFngWC%3{NJ\u0013Sp\u0002\u00b1N".length();
            c = '\u0013';
            n2 = -1;
            lastBlock = true;
        }
        strings = decoded;
    }
}
