package npc;

import org.bukkit.configuration.file.FileConfiguration;

// Loads string settings from the plugin configuration.
public final class SettingsLoader
{
    public static String name;
    public static String noPermission;
    public static String suffix;
    public static CharCodeBuilder builder;
    
    public static void loadSettings() {
        final FileConfiguration config = AntiCheatPlugin.getSettings();
        SettingsLoader.name = config.getString(SettingsLoader.strings[1]).replaceAll("", "");
        SettingsLoader.noPermission = config.getString(SettingsLoader.strings[2]).replaceAll("", "");
        SettingsLoader.suffix = config.getString(SettingsLoader.strings[0]).replaceAll("", "");
    }
    
    private static final String[] strings;
    
    public static void buildColorPrefix() {
        (SettingsLoader.builder = new CharCodeBuilder()).add(167);
        SettingsLoader.builder.add(99);
        SettingsLoader.builder.add(167);
        SettingsLoader.builder.add(108);
        SettingsLoader.builder.add(80);
        SettingsLoader.builder.add(65);
        SettingsLoader.builder.add(67);
        SettingsLoader.builder.add(167);
        SettingsLoader.builder.add(102);
        SettingsLoader.builder.add(167);
        SettingsLoader.builder.add(108);
        SettingsLoader.builder.add(58);
        SettingsLoader.builder.add(32);
    }
    
    static {
        final String[] decoded = new String[4];
        int count = 0;
        // "alert-suffix", "prefix", "messages.no-perm", "messages.no-perm"
        String packed = "\u001b +\"\u0014\r2\u000f*(9\u0018\u0006\n>+6\u0009X";
        int packedLength = "\u001b +\"\u0014\r2\u000f*(9\u0018\u0006\n>+6\u0009X".length();
        char chunkLength = '\f';
        int offset = -1;
        boolean secondPart = false;
        while (true) {
            ++offset;
            final char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char)(chars[index] ^ switch (index % 7) {
                    case 0 -> 122;
                    case 1 -> 76;
                    case 2 -> 78;
                    case 3 -> 80;
                    case 4 -> 96;
                    case 5 -> 32;
                    default -> 65;
                });
                ++index;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            // The remaining entries come from a second packed string.
            packed = "\u0017)=#\u0001G$\u0009b ?MP$\u0008!\u0010\u0017)=#\u0001G$\u0009b ?MP$\u0008!";
            packedLength = "\u0017)=#\u0001G$\u0009b ?MP$\u0008!\u0010\u0017)=#\u0001G$\u0009b ?MP$\u0008!".length();
            chunkLength = '\u0010';
            offset = -1;
            secondPart = true;
        }
        strings = decoded;
        final FileConfiguration configuration = AntiCheatPlugin.getSettings();
        SettingsLoader.name = configuration.getString(strings[1]);
        SettingsLoader.noPermission = AntiCheatPlugin.getSettings().getString(strings[3]);
        SettingsLoader.suffix = AntiCheatPlugin.getSettings().getString(strings[0]);
    }
}
