package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import anticheat.FastBowCheck;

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
    public static ArrayList hookNames;
    public static ArrayList hookedPlugins;
    public static String expectedVersion;
    private static Logger logger;
    public static FileConfiguration config;
    private static Plugin plugin;
    public static ChatCommands commandHandler;
    public static TaskRegistry checkRegistry;
    public static ChannelListener channelListener;
    public static ViewerList viewerList;
    private static final String[] stringTable;


    @Override
    public final void onEnable()
    {
        for (Player player : Bukkit.getOnlinePlayers())
            NotifyUtil.addEntry(new PlayerStatistics(player));
        for (Player player : Bukkit.getOnlinePlayers())
            viewerList.addViewer(new PlayerValueStore(player));
        logger = Logger.getLogger(StringDecoder.decode(stringTable[16]));
        final Plugin dependency = Bukkit.getServer().getPluginManager().getPlugin(StringDecoder.decode(stringTable[1]));
        if (dependency == null)
        {
            logger.info(StringDecoder.decode(stringTable[14]));
            Bukkit.getServer().getPluginManager().disablePlugin(this);
            return;
        }
        plugin = this;
        hookNames.add(StringDecoder.decode(stringTable[1]));
        hookedPlugins.add(dependency);
        for (Player player : Bukkit.getOnlinePlayers())
            channelListener.allowedNames.add(player.getName());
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
                reloadConfig();
                config = getConfig();
                logger.info(StringDecoder.decode(stringTable[2]));
            }
        }
        commandHandler = new ChatCommands();
        checkRegistry = new TaskRegistry();
        final TaskRegistry registry = checkRegistry;
        registry.tasks.add(new DamageGuard());
        registry.tasks.add(new WordFilterListener());
        registry.tasks.add(new ChatThrottleModule());
        registry.tasks.add(new PitchLimitListener());
        registry.tasks.add(new FastBowCheck());
        registry.tasks.add(new MovementListener());
        registry.tasks.add(new InteractListener());
        registry.tasks.add(new SneakConfig());
        registry.tasks.add(new InventoryGuard());
        registry.tasks.add(new MovementCheck2());
        registry.tasks.add(new FastBreakCheck());
        registry.tasks.add(new SignUpdateModule());
        registry.tasks.add(new PlayerTracker());
        registry.tasks.add(new FlyCheck());
        registry.tasks.add(new MovementCheck());
        registry.tasks.add(new MoveGuard());
        registry.tasks.add(new RotationCheck());
        registry.tasks.add(new KeepAliveCheck());
        registry.tasks.add(new KillAuraListener());
        registry.tasks.add(new HitCooldownCheck());
        registry.tasks.add(new DecoyManager());
        registry.tasks.add(new GuardListener());
        registry.tasks.add(new FireDamageListener());
        registry.tasks.add(new InventoryMoveGuard());
        logger.info(StringDecoder.decode(stringTable[15]) + registry.tasks.size() + StringDecoder.decode(stringTable[13]));
        try
        {
            ProtocolLibrary.getProtocolManager().addPacketListener(new ChatPacketListener(commandHandler, plugin, new PacketType[]
            {
                PacketType.Play.Client.CHAT
            }));
        }
        catch (Exception ex)
        {
        }

        try
        {
            ProtocolLibrary.getProtocolManager().addPacketListener(new MovementPacketListener(listener, plugin, new PacketType[]
            {
                PacketType.Play.Client.POSITION, PacketType.Play.Client.POSITION_LOOK
            }));
        }
        catch (Exception ex)
        {
        }


        for (final Object check : checkRegistry.tasks)
        {
            ((PluginMain) check).onEnable();
        }


        SettingsLoader.buildColorPrefix();
        SettingsLoader.loadSettings();
    }

    @Override
    public final boolean onCommand(CommandSender sender, Command command, String alias, String[] args)
    {
        if (command.getName().equalsIgnoreCase(StringDecoder.decode(stringTable[0])))
        {
            if (!(sender instanceof Player))
            {
                commandHandler.runCommand(sender, args);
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

    public static Plugin getPlugin()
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
        // "pacheck", "ProtocolLib", "A fresh config.yml has been written.", "MC|Brand", "The old config.yml was moved to config.old.yml.", "config.yml", "config-version", "Your config.yml is outdated or incomplete, replacing it.", "config.old.yml", "1.0", "alerts.console", "Deleting the previous config.old.yml.", "config.old.yml", " checks.", "ProtocolLib was not found, disabling PAC.", "Loaded ", "PAC"
        String packed = "*puX#@>\u000b\ncyD)@:6]\u007fR$\u001b1pB#P=zry^ J2th{\\fK4)1tU#Mu-c\u007fD2F;t\u0008\u0017Rjr4B;>/\u000eys\u0010)O1zry^ J2th{\\fT4)1{_0F1zey\u0010%L;<xq\u001e)O1th{\\h\n9~xV/D{#|z";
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
            packed = "9~xV/Dx,tdC/L;8\u0003~cBf@:4w\u007fWhZ861\u007fCfL .uwD#Gu5c6Y(@:7azU2Fyzcs@*B63\u007fq\u0010/W{\u000e9~xV/D{5}r\u001e?N9\u0003k?&\u000e;}sB2P{9~xC)O0%\u001etzU2J;=1bX#\u0003%(t`Y)V&zry^ J2t~zThZ86?\u000e9~xV/D{5}r\u001e?N9\u0008zr~U%H&t)\ncyD)@:6]\u007fRfT4)1x_2\u000335dxTj\u000313bwR*J;=1Fq\u0005\r\u0007\u0016~wT#Gu\u0003\nPU";
            packedLength = packed.length();
            chunkLength = 14;
            pos = -1;
            secondPart = true;
        }
        stringTable = table;
        playerData = new HashMap<>();
        flaggedPlayers = new ArrayList<>();
        exemptPlayers = new ArrayList<>();
        hookNames = new ArrayList<>();
        hookedPlugins = new ArrayList<>();
        expectedVersion = stringTable[9];
        channelListener = new ChannelListener();
        viewerList = new ViewerList();
    }
}
