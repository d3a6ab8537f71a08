package npc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public final class NotifyUtil {

    static HashMap cooldowns;
    private static ArrayList entries;
    // Encrypted string table, decoded once at class load
    private static final String[] strings;

    static {
        final String[] decoded = new String[40];
        int count = 0;
        // "§7", "B", "C", " §7(", "alerts.console", " §7Type: ", " §7- ", " §7Ping: ", " §ftriggered §c", " §ffailed §c", " §7VL: ", "§f", " §fis using §c", " §7Ping: ", "alerts.cooldown", "pac.alerts", "VL: ", " §fmight use §c", "alerts.console", "§7)", " §fsuspected of §c", " §7Type: ", " §7VL: ", "§f", " §7Type: ", "§7)", "alerts.staff", "alerts.staff", " §7- ", " §7(", " §fprobably uses §c", " §fuses §c", "§7", " §7Ping: ", " §7VL: ", "§7", "A", "pac.alerts", "§f", "§7"
        String encoded = "\u00e2U\u0001\u0007\u0001\u0006\u0004e\u00c5I\u0019\u000e$\u000e\u001bC2\u000bT&\r\u0010B)\u0014\u001f\u0009e\u00c5Ie?\u0008\u001f\u007fB\u0005e\u00c5I\u001cf\u0009e\u00c5Ia/\u0016\u001d\u007fB\u000fe\u00c5\u0018E4\u0011\u001d\"\u0007\u000cT\"X\u00dd&\u000ce\u00c5\u0018W'\u0011\u0016 \u0006^\u0096%";
        int length = "\u00e2U\u0001\u0007\u0001\u0006\u0004e\u00c5I\u0019\u000e$\u000e\u001bC2\u000bT&\r\u0010B)\u0014\u001f\u0009e\u00c5Ie?\u0008\u001f\u007fB\u0005e\u00c5I\u001cf\u0009e\u00c5Ia/\u0016\u001d\u007fB\u000fe\u00c5\u0018E4\u0011\u001d\"\u0007\u000cT\"X\u00dd&\u000ce\u00c5\u0018W'\u0011\u0016 \u0006^\u0096%".length();
        int chunkLength = '\u0002';
        int offset = -1;
        boolean secondPart = false;
        while (true) {
            ++offset;
            final char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                final int key;
                switch (index % 7) {
                    case 0: {
                        key = 69;
                        break;
                    }
                    case 1: {
                        key = 98;
                        break;
                    }
                    case 2: {
                        key = 126;
                        break;
                    }
                    case 3: {
                        key = 49;
                        break;
                    }
                    case 4: {
                        key = 70;
                        break;
                    }
                    case 5: {
                        key = 120;
                        break;
                    }
                    default: {
                        key = 122;
                        break;
                    }
                }
                chars[index] = (char) (chars[index] ^ key);
                ++index;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < length) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "e\u00c5Ig\nBZ\u0002\u00e2\u0004\u000ee\u00c5\u0018X5X\u000f6\u000b\u0010Vf\u00df\u0019\u0009e\u00c5Ia/\u0016\u001d\u007fB\u000f$\u000e\u001bC2\u000bT&\r\u0011]\"\u0017\r+\n5\u0003\u001d\u001f'\u0014\u001f7\u0016\r\u0004\u0013.D\u0011\u000fe\u00c5\u0018\\/\u001f\u00121B\u000bB#X\u00dd&\u000e$\u000e\u001bC2\u000bT&\r\u0010B)\u0014\u001f\u0003\u00e2UW\u0012e\u00c5\u0018B3\u000b\n \u0001\nT\"X\u0015#B\u00d9R\u0009e\u00c5Ie?\u0008\u001f\u007fB\u0007e\u00c5Ig\nBZ\u0002\u00e2\u0004\u0009e\u00c5Ie?\u0008\u001f\u007fB\u0003\u00e2UW\u000c$\u000e\u001bC2\u000bT6\u0016\u001fW \u000c$\u000e\u001bC2\u000bT6\u0016\u001fW \u0005e\u00c5I\u001cf\u0004e\u00c5I\u0019\u0013e\u00c5\u0018A4\u0017\u0018$\u0000\u0012Hf\r\u0009 \u0011^\u0096%\ne\u00c5\u0018D5\u001d\u0009e\u00c5\u001d\u0002\u00e2U\u0009e\u00c5Ia/\u0016\u001d\u007fB\u0007e\u00c5Ig\nBZ\u0002\u00e2U\u0001\u0004\n5\u0003\u001d\u001f'\u0014\u001f7\u0016\r\u0002\u00e2\u0004\u0002\u00e2U";
            length = "e\u00c5Ig\nBZ\u0002\u00e2\u0004\u000ee\u00c5\u0018X5X\u000f6\u000b\u0010Vf\u00df\u0019\u0009e\u00c5Ia/\u0016\u001d\u007fB\u000f$\u000e\u001bC2\u000bT&\r\u0011]\"\u0017\r+\n5\u0003\u001d\u001f'\u0014\u001f7\u0016\r\u0004\u0013.D\u0011\u000fe\u00c5\u0018\\/\u001f\u00121B\u000bB#X\u00dd&\u000e$\u000e\u001bC2\u000bT&\r\u0010B)\u0014\u001f\u0003\u00e2UW\u0012e\u00c5\u0018B3\u000b\n \u0001\nT\"X\u0015#B\u00d9R\u0009e\u00c5Ie?\u0008\u001f\u007fB\u0007e\u00c5Ig\nBZ\u0002\u00e2\u0004\u0009e\u00c5Ie?\u0008\u001f\u007fB\u0003\u00e2UW\u000c$\u000e\u001bC2\u000bT6\u0016\u001fW \u000c$\u000e\u001bC2\u000bT6\u0016\u001fW \u0005e\u00c5I\u001cf\u0004e\u00c5I\u0019\u0013e\u00c5\u0018A4\u0017\u0018$\u0000\u0012Hf\r\u0009 \u0011^\u0096%\ne\u00c5\u0018D5\u001d\u0009e\u00c5\u001d\u0002\u00e2U\u0009e\u00c5Ia/\u0016\u001d\u007fB\u0007e\u00c5Ig\nBZ\u0002\u00e2U\u0001\u0004\n5\u0003\u001d\u001f'\u0014\u001f7\u0016\r\u0002\u00e2\u0004\u0002\u00e2U".length();
            chunkLength = '\u0007';
            offset = -1;
            secondPart = true;
        }
        strings = decoded;
        NotifyUtil.cooldowns = new HashMap();
        NotifyUtil.entries = new ArrayList();
    }

    public static void addEntry(final PlayerStatistics playerStatistics) {
        NotifyUtil.entries.add(playerStatistics);
    }

    private static boolean containsPlayer(final Player player) {
        final Iterator iterator = NotifyUtil.entries.iterator();
        while (iterator.hasNext()) {
            final PlayerStatistics playerStatistics = (PlayerStatistics) iterator.next();
            if (!playerStatistics.player.isOnline()) {
                iterator.remove();
            }
            if (playerStatistics.player == player) {
                return true;
            }
        }
        return false;
    }

    public static PlayerStatistics findEntry(final Player player) {
        final Iterator iterator = NotifyUtil.entries.iterator();
        while (iterator.hasNext()) {
            final PlayerStatistics playerStatistics = (PlayerStatistics) iterator.next();
            if (!playerStatistics.player.isOnline()) {
                iterator.remove();
            }
            if (playerStatistics.player == player) {
                return playerStatistics;
            }
        }
        return null;
    }

    private static String buildMessage(final CheckEntry checkEntry) {
        String message = null;
        String type = "";
        try {
            if (checkEntry.index == 1) {
                type = NotifyUtil.strings[36];
            }
            else if (checkEntry.index == 2) {
                type = NotifyUtil.strings[1];
            }
            else if (checkEntry.index == 3) {
                type = NotifyUtil.strings[2];
            }
            if (checkEntry.priority == 0) {
                message = (SettingsLoader.builder.buildString() + NotifyUtil.strings[39] + checkEntry.playerName + NotifyUtil.strings[20] + checkEntry.name).replaceAll("", "") + NotifyUtil.strings[23];
            }
            else if (checkEntry.priority == 1) {
                message = (SettingsLoader.builder.buildString() + NotifyUtil.strings[32] + checkEntry.playerName + NotifyUtil.strings[30] + checkEntry.name).replaceAll("", "") + NotifyUtil.strings[38];
            }
            else if (checkEntry.priority == 2) {
                message = (SettingsLoader.builder.buildString() + NotifyUtil.strings[32] + checkEntry.playerName + NotifyUtil.strings[17] + checkEntry.name).replaceAll("", "") + NotifyUtil.strings[38];
            }
            else if (checkEntry.priority == 3) {
                message = (SettingsLoader.builder.buildString() + NotifyUtil.strings[32] + checkEntry.playerName + NotifyUtil.strings[31] + checkEntry.name).replaceAll("", "") + NotifyUtil.strings[38];
                final Player player = (Player) Bukkit.getOfflinePlayer(checkEntry.playerName);
                final PlayerStatistics statistics = findEntry(player);
                statistics.add(checkEntry.name, checkEntry.level);
                String withDetails = message + NotifyUtil.strings[10] + statistics.getCount(checkEntry.source) + NotifyUtil.strings[33] + PingText.describe(player) + "";
                if (checkEntry.index != -1) {
                    withDetails = withDetails + NotifyUtil.strings[21] + type;
                }
                if (checkEntry.description != null) {
                    withDetails += NotifyUtil.strings[3] + checkEntry.description + NotifyUtil.strings[25];
                }
                message = withDetails + "";
            }
            else if (checkEntry.priority == 4) {
                message = (SettingsLoader.builder.buildString() + NotifyUtil.strings[32] + checkEntry.playerName + NotifyUtil.strings[12] + checkEntry.name).replaceAll("", "") + NotifyUtil.strings[38];
                final Player player = (Player) Bukkit.getOfflinePlayer(checkEntry.playerName);
                final PlayerStatistics statistics = findEntry(player);
                statistics.add(checkEntry.name, checkEntry.level);
                String withDetails = message + NotifyUtil.strings[34] + statistics.getCount(checkEntry.source) + NotifyUtil.strings[13] + PingText.describe(player) + "";
                if (checkEntry.index != -1) {
                    withDetails = withDetails + NotifyUtil.strings[24] + type;
                }
                if (checkEntry.description != null) {
                    withDetails += NotifyUtil.strings[29] + checkEntry.description + NotifyUtil.strings[19];
                }
                message = withDetails + "";
            }
            else if (checkEntry.priority == 5) {
                message = (SettingsLoader.builder.buildString() + NotifyUtil.strings[32] + checkEntry.playerName + NotifyUtil.strings[9] + checkEntry.name).replaceAll("", "") + NotifyUtil.strings[11];
                final Player player = (Player) Bukkit.getOfflinePlayer(checkEntry.playerName);
                final PlayerStatistics statistics = findEntry(player);
                statistics.add(checkEntry.name, checkEntry.level);
                String withDetails = message + NotifyUtil.strings[34] + statistics.getCount(checkEntry.source) + NotifyUtil.strings[13] + PingText.describe(player) + "";
                if (checkEntry.index != -1) {
                    withDetails = withDetails + NotifyUtil.strings[5] + type + "";
                }
                if (checkEntry.description != null) {
                    withDetails = withDetails + NotifyUtil.strings[6] + checkEntry.description + "";
                }
                message = withDetails;
            }
            // Messages without the marker string get the player details appended
            if (message.contains(NotifyUtil.strings[16])) {
                return message;
            }
            final Player player = (Player) Bukkit.getOfflinePlayer(checkEntry.playerName);
            String withDetails = message + NotifyUtil.strings[7] + PingText.describe(player) + "";
            if (checkEntry.index != -1) {
                withDetails = withDetails + NotifyUtil.strings[24] + type;
            }
            if (checkEntry.description != null) {
                withDetails += NotifyUtil.strings[29] + checkEntry.description;
            }
            message = withDetails + "";
            return message;
        }
        catch (Exception ex) {
            return "";
        }
    }

    public static void broadcast(final String message) {
        final String line = SettingsLoader.builder.buildString() + NotifyUtil.strings[35] + message;
        final FileConfiguration config = AntiCheatPlugin.getPlugin().getConfig();
        if (config.getBoolean(NotifyUtil.strings[4])) {
            Bukkit.getServer().getConsoleSender().sendMessage(line);
        }
        for (final Player next : Bukkit.getOnlinePlayers()) {
            if ((next.isOp() || next.hasPermission(StringDecoder.decode(NotifyUtil.strings[37]))) && config.getBoolean(NotifyUtil.strings[26])) {
                next.sendMessage(line);
            }
        }
    }

    public static void broadcastEvent(final String checkName, final Player player, final String detail, final int violations) {
        final String line = SettingsLoader.builder.buildString() + NotifyUtil.strings[0] + player.getName() + NotifyUtil.strings[8] + checkName + NotifyUtil.strings[22] + violations + NotifyUtil.strings[13] + PingText.describe(player) + NotifyUtil.strings[28] + detail + "";
        final FileConfiguration config = AntiCheatPlugin.getPlugin().getConfig();
        if (config.getBoolean(NotifyUtil.strings[4])) {
            Bukkit.getServer().getConsoleSender().sendMessage(line);
        }
        for (final Player next : Bukkit.getOnlinePlayers()) {
            if ((next.isOp() || next.hasPermission(StringDecoder.decode(NotifyUtil.strings[37]))) && config.getBoolean(NotifyUtil.strings[26])) {
                next.sendMessage(line);
            }
        }
    }

    public static void sendNotice(final CheckEntry checkEntry, final boolean alert) {
        final String message = buildMessage(checkEntry);
        if (!alert) {
            return;
        }
        if (message.equalsIgnoreCase("")) {
            return;
        }
        final FileConfiguration config = AntiCheatPlugin.getPlugin().getConfig();
        if (config.getBoolean(NotifyUtil.strings[18])) {
            Bukkit.getServer().getConsoleSender().sendMessage(message);
        }
        final long cooldown = AntiCheatPlugin.getSettings().getLong(NotifyUtil.strings[14]);
        for (final Player next : Bukkit.getOnlinePlayers()) {
            if (!NotifyUtil.cooldowns.containsKey(next)) {
                NotifyUtil.cooldowns.put(next, new HashMap());
            }
            if (!((HashMap) NotifyUtil.cooldowns.get(next)).containsKey(checkEntry.source)) {
                ((HashMap) NotifyUtil.cooldowns.get(next)).put(checkEntry.source, System.currentTimeMillis() + cooldown);
            }
            else {
                if ((Long)((HashMap) NotifyUtil.cooldowns.get(next)).get(checkEntry.source) > System.currentTimeMillis()) {
                    continue;
                }
                ((HashMap) NotifyUtil.cooldowns.get(next)).put(checkEntry.source, System.currentTimeMillis() + cooldown);
            }
            if ((next.isOp() || next.hasPermission(StringDecoder.decode(NotifyUtil.strings[15]))) && config.getBoolean(NotifyUtil.strings[27])) {
                next.sendMessage(message);
            }
        }
    }
}
