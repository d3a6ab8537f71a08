package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class AntiCheatPlugin extends JavaPlugin
{
    private static VanishListener listener;
    public static HashMap playerData;
    public static ArrayList flaggedPlayers;
    public static ArrayList exemptPlayers;
    public static String expectedVersion;
    private static Logger logger;
    public static FileConfiguration config;
    private static Plugin plugin;
    public static ChatCommands packetHandler;
    public static TaskRegistry checkRegistry;
    public static ChannelListener channelListener;
    public static ViewerList dispatcher;
    private static final String[] stringTable;


    @Override
    public final void onEnable()
    {
        for (Player source : Bukkit.getOnlinePlayers())
            NotifyUtil.addEntry(new PlayerCounter(source));
        for (Player entry : Bukkit.getOnlinePlayers())
            dispatcher.addViewer(new ViewerEntry(entry));
        logger = Logger.getLogger(StringDecoder.decode(stringTable[16]));
        final Plugin dependency = Bukkit.getServer().getPluginManager().getPlugin(StringDecoder.decode(stringTable[1]));
        if (dependency == null)
        {
            logger.info(StringDecoder.decode(stringTable[14]));
            Bukkit.getServer().getPluginManager().disablePlugin(this);
            return;
        }
        plugin = this;
        for (Player recipient : Bukkit.getOnlinePlayers())
            channelListener.playerNames.add(recipient.getName());
        getServer().getMessenger().registerIncomingPluginChannel(this, StringDecoder.decode(stringTable[3]), channelListener);
        listener = new VanishListener();
        Bukkit.getServer().getPluginManager().registerEvents(listener, this);
        saveDefaultConfig();
        config = getConfig();
        final String ver = config.getString(StringDecoder.decode(stringTable[6]));
        // Outdated or incomplete config: move the old file aside and write a fresh default
        if (ver == null || !ver.equalsIgnoreCase(expectedVersion) || config.getString(StringDecoder.decode(stringTable[10])) == null)
        {
            logger.info(StringDecoder.decode(stringTable[7]));
            final File oldConfig = new File(getDataFolder(), StringDecoder.decode(stringTable[5]));
            if (oldConfig.exists())
            {
                final File backupConfig = new File(getDataFolder(), StringDecoder.decode(stringTable[8]));
                if (backupConfig.exists())
                {
                    logger.info(StringDecoder.decode(stringTable[11]));
                    backupConfig.delete();
                }
                oldConfig.renameTo(new File(getDataFolder(), StringDecoder.decode(stringTable[12])));
                logger.info(StringDecoder.decode(stringTable[4]));
                saveDefaultConfig();
                logger.info(StringDecoder.decode(stringTable[2]));
            }
        }
        packetHandler = new ChatCommands();
        checkRegistry = new TaskRegistry();
        final Logger log = logger;
        final TaskRegistry registry = checkRegistry;
        registry.tasks.add(new DamageGuard());
        registry.tasks.add(new WordFilterListener());
        registry.tasks.add(new ChatThrottleModule());
        registry.tasks.add(new PitchLimitListener());
        registry.tasks.add(new BowShootGuard());
        registry.tasks.add(new MovementListener());
        registry.tasks.add(new InteractListener());
        registry.tasks.add(new EntityMetadataListener());
        registry.tasks.add(new InventoryGuard());
        registry.tasks.add(new MovementCheck2());
        registry.tasks.add(new FastBreakCheck());
        registry.tasks.add(new SignUpdateModule());
        registry.tasks.add(new PlayerTracker());
        log.info(StringDecoder.decode(stringTable[15]) + registry.tasks.size() + StringDecoder.decode(stringTable[13]));
        final ChatCommands packets = packetHandler;
        try
        {
            ProtocolLibrary.getProtocolManager().addPacketListener(new ChatPacketListener(packets, plugin, new PacketType[]
            {
                PacketType.Play.Client.CHAT
            }));
        }
        catch (Exception ex)
        {
        }

        final VanishListener proxy = listener;
        try
        {
            ProtocolLibrary.getProtocolManager().addPacketListener(new MovementPacketListener(proxy, plugin, new PacketType[]
            {
                PacketType.Play.Client.POSITION, PacketType.Play.Client.POSITION_LOOK
            }));
        }
        catch (Exception ex)
        {
        }


        for (final BaseCheck check : checkRegistry.tasks)
        {
            check.enable();
        }


        SettingsLoader.buildColorPrefix();
        SettingsLoader.loadSettings();
    }

    @Override
    public final boolean onCommand(CommandSender commandSender, Command cmd, String alias, String[] cmdArgs)
    {
        final ChatCommands handler = AntiCheatPlugin.packetHandler;
        final String[] args = cmdArgs;
        final Command command = cmd;
        final CommandSender sender = commandSender;

        if (command.getName().equalsIgnoreCase(StringDecoder.decode(stringTable[0])))
        {
            if (!(sender instanceof Player))
            {
                command.getName();
                handler.runCommand(sender, args);
            }
            return true;
        }
        return false;
    }

    public static void reloadSettings()
    {
        plugin.reloadConfig();
        config = plugin.getConfig();
        SettingsLoader.loadSettings();
    }

    public static Plugin getPlugin2()
    {
        return plugin;
    }

    public static FileConfiguration getSettings()
    {
        return config;
    }
    static
    {
        // Unpacks the string table: length-prefixed chunks, each XOR-masked with a repeating 7-value key
        final String[] table = new String[17];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 7;
        int pos = -1;
        boolean secondPart = false;
        while (true)
        {
            pos++;
            final char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int n = 0;
            do
            {
                final int key;
                switch (n % 7)
                {
                    case 0:
                        key = 90;
                        break;
                    case 1:
                        key = 17;
                        break;
                    case 2:
                        key = 22;
                        break;
                    case 3:
                        key = 48;
                        break;
                    case 4:
                        key = 70;
                        break;
                    case 5:
                        key = 35;
                        break;
                    default:
                        key = 85;
                        break;
                }
                chars[n] = (char) (chars[n] ^ key);
                n++;
            }
            while (n < chars.length);
            table[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength)
            {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (secondPart)
                break;
            packed = "";
            packedLength = packed.length();
            chunkLength = 14;
            pos = -1;
            secondPart = true;
        }
        stringTable = table;
        playerData = new HashMap<>();
        flaggedPlayers = new ArrayList<>();
        exemptPlayers = new ArrayList<>();
        expectedVersion = stringTable[9];
        channelListener = new ChannelListener();
        dispatcher = new ViewerList();
    }
}
