package npc;

import org.bukkit.Bukkit;

public class ServerVersionHelper
{
    long timestamp;
    double amountA;
    double amountB;
    private FastBreakCheck check;
    private static final String serverVersion;
    
    static {
        // "v1_8_R3"
        final char[] chars = "a+T\u00193V\u000c".toCharArray();
        int index = 0;
        do {
            chars[index] = (char)(chars[index] ^ switch (index % 7) {
                case 0 -> 23;
                case 1 -> 26;
                case 2 -> 11;
                case 3 -> 33;
                case 4 -> 108;
                case 5 -> 4;
                default -> 63;
            });
            ++index;
        } while (index < chars.length);
        serverVersion = new String(chars).intern();
    }
    
    ServerVersionHelper(final FastBreakCheck check) {
    }
    
    public ServerVersionHelper() {
    }
    
    // Reads the version segment from the server implementation's package name.
    private static String getServerVersion() {
        try {
            return Bukkit.getServer().getClass().getPackage().getName().replace("", "").split("")[3];
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            return ServerVersionHelper.serverVersion;
        }
    }
}
