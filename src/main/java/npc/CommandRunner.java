package npc;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.util.Vector;

public class CommandRunner
{

    public Location location;
    public ArrayList entries;
    public Vector velocity;
    public boolean active;
    public FlyCheck handler;
    private static final String strings[];

    static
    {
        String[] decoded = new String[4];
        int count = 0;
        // "%pac%", "%reason%", "%player%", "punish-commands"
        String packed = ">87lu\u0008>:3n#Z+>";
        int packedLength = ">87lu\u0008>:3n#Z+>".length();
        int segmentLength = 5;
        int index = -1;
        boolean lastSource = false;
        // Each packed source holds length-prefixed segments; every segment is XOR-decoded in turn
        while (true)
        {
            index++;
            char[] chars = packed.substring(index, index + segmentLength).toCharArray();
            int position = 0;
            do
            {
                int key;
                switch (position % 7)
                {
                    case 0:
                        key = 27;
                        break;
                    case 1:
                        key = 72;
                        break;
                    case 2:
                        key = 86;
                        break;
                    case 3:
                        key = 15;
                        break;
                    case 4:
                        key = 80;
                        break;
                    case 5:
                        key = 53;
                        break;
                    default:
                        key = 69;
                        break;
                }
                chars[position] = (char)(chars[position] ^ key);
                position++;
            }
            while (position < chars.length);
            decoded[count++] = new String(chars).intern();
            index += segmentLength;
            if (index < packedLength)
            {
                segmentLength = packed.charAt(index);
                continue;
            }
            if (lastSource)
            {
                break;
            }
            packed = ">8:n)P7>\u000fk=8f#]hx';b1[!h";
            packedLength = ">8:n)P7>\u000fk=8f#]hx';b1[!h".length();
            segmentLength = 8;
            index = -1;
            lastSource = true;
        }
        strings = decoded;
    }

    public CommandRunner()
    {
    }

    public static void runConfiguredCommands(CheckEntry entry)
    {
        boolean flag = Config.enabled;
        NotifyUtil.sendNotice(entry, true);
        Iterator iterator = AntiCheatPlugin.getPlugin().getConfig().getStringList(strings[3]).iterator();
        boolean flag2 = flag;
        while (true)
        {
            if (!flag2)
            {
                if (!iterator.hasNext())
                {
                    return;
                }
            }
            String command = (String)iterator.next();
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(strings[2], entry.playerName).replaceAll(strings[1], entry.description).replaceAll("", "").replaceAll(strings[0], SettingsLoader.name));
            flag2 = false;
        }
    }

    public CommandRunner(FlyCheck flyCheck)
    {
        entries = new ArrayList();
        active = false;
    }

}
