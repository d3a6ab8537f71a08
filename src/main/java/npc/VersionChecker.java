package npc;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class VersionChecker
{
    public boolean enabled;
    public boolean verbose;
    private static final String[] strings;
    
    // Decodes the encrypted string table.
    static {
        final String[] decoded = new String[6];
        int count = 0;
        // "v1_7_R1", "ProtocolLib", "v1_7_R2", "v1_7_R3", "v1_7_R4", "3.6.4"
        String blob = "jn\u001cx\u0015A-\u000bL-,;%psp\u0013*-";
        int blobLength = blob.length();
        int chunkLength = 7;
        int position = -1;
        boolean secondBlob = false;
        while (true) {
            position++;
            final char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0: {
                        key = 28;
                        break;
                    }
                    case 1: {
                        key = 95;
                        break;
                    }
                    case 2: {
                        key = 67;
                        break;
                    }
                    case 3: {
                        key = 79;
                        break;
                    }
                    case 4: {
                        key = 74;
                        break;
                    }
                    case 5: {
                        key = 19;
                        break;
                    }
                    default: {
                        key = 28;
                        break;
                    }
                }
                chars[index] = (char)(chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "jn\u001cx\u0015A.\u0007jn\u001cx\u0015A/\u0007jn\u001cx\u0015A(\u0005/qua~";
            blobLength = blob.length();
            chunkLength = 7;
            position = -1;
            secondBlob = true;
        }
        strings = decoded;
    }
    
    public VersionChecker() {
        super();
    }
    
    private static boolean isCompatibleServer() {
        String name;
        try {
            name = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        if (!name.equals(VersionChecker.strings[2]) && !name.equals(VersionChecker.strings[0])
                && !name.equals(VersionChecker.strings[3]) && !name.equals(VersionChecker.strings[4])) {
            return true;
        }
        final PluginManager pluginManager = Bukkit.getServer().getPluginManager();
        final Plugin plugin = pluginManager.getPlugin(VersionChecker.strings[1]);
        if (plugin == null) {
            return true;
        }
        return plugin.getDescription().getVersion().equals(VersionChecker.strings[5]);
    }
    
    public VersionChecker(final boolean enabled, final boolean verbose) {
        this.enabled = enabled;
        this.verbose = verbose;
    }
    
    public boolean getEnabled() {
        return this.enabled;
    }
    
    public boolean getVerbose() {
        return this.verbose;
    }
    
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public void setVerbose(final boolean verbose) {
        this.verbose = verbose;
    }
}
