/*
 * Works out the server's version string from the package name of the running server class. A
 * fallback string is decoded once at class load, when the static block XORs each character with a
 * key chosen by its position modulo seven. If anything throws while the package name is read or
 * split, the stack trace is printed and the fallback is returned.
 */
package npc;

import org.bukkit.Bukkit;

public final class ServerVersion
{

    private static final String version;

    static
    {
        // XOR-decode the fallback value with a repeating seven-value key
        // "v1_8_R3"
        char[] chars = "\u0017\u0012\u0019\"\u00173;".toCharArray();
        int position = 0;
        do
        {
            int key;
            switch (position % 7)
            {
                case 0:
                    key = 97;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 26;
                    break;
                case 4:
                    key = 72;
                    break;
                case 5:
                    key = 97;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[position] = (char)(chars[position] ^ key);
            position++;
        }
        while (position < chars.length);
        // Interning gives the single decoded value the same identity as any equal literal.
        version = new String(chars).intern();
    }

    public ServerVersion()
    {
    }

    private static String getServerVersion()
    {
        try
        {
            String s1 = Bukkit.getServer().getClass().getPackage().getName();
            s1 = s1.replace("", "");
            // If the split result has fewer than four elements, this throws and the catch returns
            // the fallback.
            s1 = s1.split("")[3];
            return s1;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return version;
        }
    }

}
