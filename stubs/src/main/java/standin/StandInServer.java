// Stand-in server (not the real Minecraft server): boots the per-version server, worlds and plug-in, then runs
// console lines, each firing the ProtocolLib client packet first and then, unless cancelled, the Bukkit events a
// real server fires for it. Run: java -jar standin-server-all.jar PLUGIN.jar [dataFolder]; tests: start, line.
package standin;

import com.comphenix.protocol.*;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.*;
import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Consumer;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;
import org.bukkit.util.Vector;

public final class StandInServer {
    static String VERSION;
    private static final String USAGE = "usage: join NAME [op] [perm=a.b,c.d] | login NAME 127.x.x.x | quit NAME | op NAME"
            + " | move NAME x y z [yaw pitch] [ground|air] | chat NAME text | hit NAME TARGET [noswing] | swing NAME"
            + " | interact NAME x y z [MATERIAL] | break NAME x y z | place NAME x y z [MATERIAL] | sign NAME x y z [line...]"
            + " | shoot NAME force | open NAME | click NAME slot [MATERIAL] | close NAME | velocity NAME x y z"
            + " | teleport NAME x y z [world] | payload NAME channel [text] | tabcomplete NAME text | sneak|sprint NAME on|off"
            + " | keepalive NAME ping | effect NAME TYPE amplifier | fire NAME ticks | fly NAME on|off"
            + " | block x y z MATERIAL | tick [N] | [/]COMMAND args";
    static ServerImpl server;
    private static WorldImpl world;

    private StandInServer() { }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java [-Dstandin.version=v1_8_R3] -jar standin-server-all.jar PLUGIN.jar [dataFolder]");
            System.exit(2);
        }
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        boot(loader.findResource("plugin.yml"), loader, args.length > 1 ? new File(args[1]) : null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String l; (l = in.readLine()) != null; ) {
            Console.print("> " + l);
            line(l);
        }
        stop();
    }

    /** Starts the server with the plug-in whose plugin.yml is on the context class path (again: a fresh server, on the version standin.version names then). */
    public static void start(File dataFolder) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        boot(loader.getResource("plugin.yml"), loader, dataFolder);
    }

    private static void boot(URL pluginYml, ClassLoader loader, File dataFolder) {
        if (server != null)
            stop();
        Log.init();
        ProtocolLibrary.getProtocolManager().reset();
        VERSION = System.getProperty("standin.version", "v1_8_R3");
        String cb = "org.bukkit.craftbukkit." + VERSION + ".";
        try {
            server = (ServerImpl) Class.forName(cb + "CraftServer").getConstructor().newInstance();
            Bukkit.setServer(server);
            world = (WorldImpl) Class.forName(cb + "CraftWorld").getConstructor(String.class).newInstance("world");
            server.worlds.add(world);
            server.worlds.add((WorldImpl) Class.forName(cb + "CraftWorld").getConstructor(String.class).newInstance("world_nether"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no CraftBukkit stand-in for " + VERSION, e);
        }
        PluginDescriptionFile d = null;
        try {
            if (!"false".equals(System.getProperty("standin.protocollib")))
                server.pluginManager.enablePlugin(server.pluginManager.load(new PluginDescriptionFile(
                        new ByteArrayInputStream("name: ProtocolLib\nversion: 3.6.5\nmain: none".getBytes())), null, () -> new JavaPlugin() { }));
            if (pluginYml == null)
                throw new FileNotFoundException("plugin.yml");
            try (InputStream in = pluginYml.openStream()) {
                d = new PluginDescriptionFile(in);
            }
            String main = d.getMain();
            JavaPlugin plugin = server.pluginManager.load(d, dataFolder != null ? dataFolder : new File("run/plugins", d.getName()),
                    () -> (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance());
            server.pluginManager.enablePlugin(plugin);
        } catch (Exception e) {
            Log.error("Could not load plug-in " + (d == null ? "" : d.getName()), e);
        }
        server.scheduler.awaitAsync();
    }

    /** Disables the plug-ins, last loaded first. */
    public static void stop() {
        List<JavaPlugin> plugins = new ArrayList<>(server.pluginManager.plugins());
        Collections.reverse(plugins);
        for (JavaPlugin p : plugins)
            server.pluginManager.disablePlugin(p);
        server.scheduler.awaitAsync();
    }

    static Location spawn() { return new Location(world, 0.5, 64, 0.5); }

    static String num(double d) { return BigDecimal.valueOf(d).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(); }

    /** Calls the event; true (and printed) when it ends cancelled. */
    static boolean cancelled(Event e, String who) {
        server.pluginManager.callEvent(e);
        boolean c = e instanceof Cancellable x && x.isCancelled();
        if (c)
            Console.print("cancelled " + e.getEventName() + " " + who);
        return c;
    }

    /** A client packet from the player through ProtocolLib; true (and printed) when a listener cancelled it. */
    private static boolean packet(Player p, PacketType type, Consumer<PacketContainer> fill) {
        PacketContainer packet = new PacketContainer(type);
        fill.accept(packet);
        boolean c = ProtocolLibrary.getProtocolManager().receiveClientPacket(p, packet);
        if (c)
            Console.print("cancelled packet " + type + " " + p.getName());
        return c;
    }

    /** The server's position packet, sent on a teleport or a refused move. */
    static void positionPacket(Player p, Location l) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.POSITION);
        packet.getDoubles().write(0, l.getX()).write(1, l.getY()).write(2, l.getZ());
        packet.getFloats().write(0, l.getYaw()).write(1, l.getPitch());
        ProtocolLibrary.getProtocolManager().sendServerPacket(p, packet);
    }

    static void quit(PlayerImpl p) {
        p.left = true;
        server.pluginManager.callEvent(new PlayerQuitEvent(p));
        server.players.remove(p);
        server.broadcastMessage(p.getName() + " left the game");
    }

    /** Runs one console line, then waits for the async tasks it started. */
    public static void line(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty())
            return;
        try {
            run(a, line.trim());
        } catch (RuntimeException e) {
            Console.print("bad line: " + line + " (" + e.getMessage() + ")");
        }
        server.scheduler.awaitAsync();
    }

    private static void run(String[] a, String line) {
        String action = a[0].toLowerCase();
        switch (action) {
            case "join" -> join(a[1], "127.0.0.1", a);
            case "login" -> {
                if (a[2].matches("127\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}"))
                    join(a[1], a[2], a);
                else
                    Console.print("refused: " + a[2] + " is not a loopback address (127.x.x.x)");
            }
            case "block" -> world.setType(i(a[1]), i(a[2]), i(a[3]), Material.valueOf(a[4].toUpperCase()));
            case "tick" -> {
                for (int n = a.length > 1 ? i(a[1]) : 1; n > 0; n--)
                    server.scheduler.tick();
            }
            case "quit", "op", "move", "chat", "hit", "swing", "interact", "break", "place", "sign", "shoot", "open", "click",
                    "close", "velocity", "teleport", "payload", "tabcomplete", "sneak", "sprint", "keepalive", "effect", "fire", "fly" -> {
                PlayerImpl p = (PlayerImpl) server.getPlayerExact(a[1]);
                String[] parts = line.split("\\s+", 3);
                if (p == null)
                    Console.print(a[1] + " is not online");
                else
                    player(action, p, a, parts.length > 2 ? parts[2] : "");
            }
            default -> {
                if (!server.dispatchCommand(server.getConsoleSender(), line.startsWith("/") ? line.substring(1) : line))
                    Console.print(USAGE);
            }
        }
    }

    private static int i(String s) { return Integer.parseInt(s); }

    private static double d(String s) { return Double.parseDouble(s); }

    private static boolean on(String s) { return s.equalsIgnoreCase("on"); }

    private static void join(String name, String address, String[] a) {
        if (server.getPlayerExact(name) != null) {
            Console.print(name + " is already online");
            return;
        }
        InetSocketAddress socket;
        try {
            socket = new InetSocketAddress(InetAddress.getByAddress(address, InetAddress.getByName(address).getAddress()), 50000);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
        PlayerImpl temporary = new PlayerImpl(name);
        temporary.setAddress(socket);
        UUID uuid = OfflinePlayerImpl.uuid(name);
        if (packet(temporary, PacketType.Login.Client.START, c -> c.getGameProfiles().write(0, new WrappedGameProfile(uuid, name)))
                || temporary.isKicked())
            return;
        server.pluginManager.callEvent(new AsyncPlayerPreLoginEvent(name, socket.getAddress(), uuid));
        PlayerImpl p;
        try {
            p = (PlayerImpl) Class.forName("org.bukkit.craftbukkit." + VERSION + ".entity.CraftPlayer")
                    .getConstructor(String.class).newInstance(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        p.setAddress(socket);
        for (int k = 2; k < a.length; k++)
            if (a[k].equalsIgnoreCase("op"))
                p.setOp(true);
            else if (a[k].startsWith("perm="))
                for (String perm : a[k].substring(5).split(","))
                    p.addPermission(perm);
        server.players.add(p);
        Log.info(name + "[/" + address + ":50000] logged in with entity id " + p.getEntityId() + " at ([world]0.5, 64.0, 0.5)");
        PlayerJoinEvent e = new PlayerJoinEvent(p, name + " joined the game");
        server.pluginManager.callEvent(e);
        if (e.getJoinMessage() != null)
            server.broadcastMessage(e.getJoinMessage());
    }

    private static void player(String action, PlayerImpl p, String[] a, String rest) {
        String name = p.getName();
        boolean legacy = VERSION.startsWith("v1_7");
        switch (action) {
            case "quit" -> quit(p);
            case "op" -> p.setOp(true);
            case "move" -> {
                boolean look = a.length >= 7 && !a[5].matches("(?i)ground|air");
                boolean ground = !a[a.length - 1].equalsIgnoreCase("air");
                Location from = p.getLocation();
                Location to = new Location(from.getWorld(), d(a[2]), d(a[3]), d(a[4]), look ? (float) d(a[5]) : from.getYaw(),
                        look ? (float) d(a[6]) : from.getPitch());
                if (packet(p, look ? PacketType.Play.Client.POSITION_LOOK : PacketType.Play.Client.POSITION, c -> {
                    c.getDoubles().write(0, to.getX()).write(1, to.getY()).write(2, to.getZ());
                    if (look)
                        c.getFloats().write(0, to.getYaw()).write(1, to.getPitch());
                    c.getBooleans().write(0, ground);
                }))
                    return;
                // as CraftBukkit: no event for a move under 1/256 block and 10 degrees
                boolean moved = from.distanceSquared(to) > 1 / 65536.0
                        || Math.abs(from.getYaw() - to.getYaw()) + Math.abs(from.getPitch() - to.getPitch()) > 10;
                if (moved && cancelled(new PlayerMoveEvent(p, from, to.clone()), name))
                    positionPacket(p, from);
                else if (p.getLocation().equals(from)) // as CraftBukkit: a teleport during the event wins
                    p.moveTo(to, ground);
            }
            case "chat" -> {
                if (packet(p, PacketType.Play.Client.CHAT, c -> c.getStrings().write(0, rest)))
                    return;
                if (rest.startsWith("/")) {
                    PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, rest);
                    if (!cancelled(e, name))
                        server.dispatchCommand(p, e.getMessage().substring(1));
                } else {
                    AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(true, p, rest);
                    if (!cancelled(e, name))
                        server.broadcastMessage("<" + name + "> " + e.getMessage());
                }
            }
            case "hit" -> {
                PlayerImpl target = (PlayerImpl) (a[2].matches("-?\\d+") ? byId(i(a[2])) : server.getPlayerExact(a[2]));
                if (target == null && !a[2].matches("-?\\d+")) {
                    Console.print(a[2] + " is not online");
                    return;
                }
                int id = target != null ? target.getEntityId() : i(a[2]);
                if (!(a.length > 3 && a[3].equals("noswing"))) // a client swings its arm before it attacks
                    packet(p, PacketType.Play.Client.ARM_ANIMATION, c -> { });
                if (packet(p, PacketType.Play.Client.USE_ENTITY, c -> {
                    c.getIntegers().write(0, id);
                    c.getEntityUseActions().write(0, EnumWrappers.EntityUseAction.ATTACK);
                }) || target == null)
                    return;
                EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(p, target, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1);
                if (!cancelled(e, name))
                    target.damage(e.getDamage(), "ENTITY_ATTACK");
            }
            case "swing" -> packet(p, PacketType.Play.Client.ARM_ANIMATION, c -> { });
            case "interact" -> {
                if (a.length > 5)
                    p.getInventory().setItemInHand(new ItemStack(Material.valueOf(a[5].toUpperCase())));
                cancelled(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(i(a[2]), i(a[3]), i(a[4]))), name);
            }
            case "break" -> {
                Block b = world.getBlockAt(i(a[2]), i(a[3]), i(a[4]));
                if (!cancelled(new BlockBreakEvent(b, p), name))
                    b.setType(Material.AIR);
            }
            case "place" -> {
                Material item = a.length > 5 ? Material.valueOf(a[5].toUpperCase()) : Material.STONE;
                Material placed = item == Material.SIGN ? Material.SIGN_POST : item;
                p.getInventory().setItemInHand(new ItemStack(item));
                Block b = world.getBlockAt(i(a[2]), i(a[3]), i(a[4]));
                Material before = b.getType();
                b.setType(placed);
                if (cancelled(new BlockPlaceEvent(b, p), name))
                    b.setType(before);
                else if (placed == Material.SIGN_POST || placed == Material.WALL_SIGN)
                    world.setSignEditor(b.getX(), b.getY(), b.getZ(), name);
            }
            case "sign" -> {
                int x = i(a[2]), y = i(a[3]), z = i(a[4]);
                String[] lines = new String[4];
                for (int k = 0; k < 4; k++)
                    lines[k] = a.length > 5 + k ? a[5 + k] : "";
                if (packet(p, PacketType.Play.Client.UPDATE_SIGN, c -> {
                    c.getBlockPositionModifier().write(0, new BlockPosition(x, y, z));
                    c.getStringArrays().write(0, lines.clone());
                }))
                    return;
                if (!name.equals(world.signEditor(x, y, z))) {
                    Log.warn("Player " + name + " just tried to change non-editable sign");
                    return;
                }
                world.setSignEditor(x, y, z, null);
                cancelled(new SignChangeEvent(world.getBlockAt(x, y, z), p, lines), name);
            }
            case "shoot" -> {
                p.getInventory().setItemInHand(new ItemStack(Material.BOW));
                cancelled(new EntityShootBowEvent(p, (float) d(a[2])), name);
            }
            case "open" -> packet(p, PacketType.Play.Client.CLIENT_COMMAND,
                    c -> c.getClientCommands().write(0, EnumWrappers.ClientCommand.OPEN_INVENTORY_ACHIEVEMENT));
            case "click" -> {
                InventoryView view = p.getOpenInventory();
                int slot = i(a[2]);
                if (slot < 0 || slot >= view.getTopInventory().getSize() + view.getBottomInventory().getSize())
                    throw new IllegalArgumentException("no slot " + slot);
                InventoryClickEvent e = new InventoryClickEvent(view, slot,
                        a.length > 3 ? InventoryAction.PLACE_ALL : InventoryAction.PICKUP_ALL);
                if (!cancelled(e, name))
                    e.setCurrentItem(a.length > 3 ? new ItemStack(Material.valueOf(a[3].toUpperCase())) : null);
            }
            case "close" -> {
                if (!packet(p, PacketType.Play.Client.CLOSE_WINDOW, c -> c.getIntegers().write(0, p.windowId())))
                    p.closeInventory();
            }
            case "velocity" -> {
                PlayerVelocityEvent e = new PlayerVelocityEvent(p, new Vector(d(a[2]), d(a[3]), d(a[4])));
                if (!cancelled(e, name))
                    p.setVelocity(e.getVelocity());
            }
            case "teleport" -> {
                Location l = p.getLocation();
                World w = a.length > 5 ? server.getWorlds().stream().filter(x -> x.getName().equals(a[5])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no world " + a[5])) : world;
                p.teleport(new Location(w, d(a[2]), d(a[3]), d(a[4]), l.getYaw(), l.getPitch()));
            }
            case "payload" -> {
                if (!packet(p, PacketType.Play.Client.CUSTOM_PAYLOAD, c -> c.getStrings().write(0, a[2])))
                    server.messenger.dispatchIncomingMessage(p, a[2],
                            (a.length > 3 ? rest.substring(a[2].length()).trim() : "").getBytes(StandardCharsets.UTF_8));
            }
            case "tabcomplete" -> packet(p, PacketType.Play.Client.TAB_COMPLETE, c -> c.getStrings().write(0, rest));
            case "sneak", "sprint" -> {
                boolean sneak = action.equals("sneak"), on = on(a[2]);
                if (packet(p, PacketType.Play.Client.ENTITY_ACTION, c -> {
                    c.getIntegers().write(0, p.getEntityId());
                    if (legacy)
                        c.getIntegers().write(1, sneak ? on ? 1 : 2 : on ? 4 : 5);
                    else
                        c.getPlayerActions().write(0, EnumWrappers.PlayerAction.valueOf((on ? "START_" : "STOP_") + (sneak ? "SNEAKING" : "SPRINTING")));
                }))
                    return;
                if (sneak && !cancelled(new PlayerToggleSneakEvent(p, on), name))
                    p.setSneaking(on);
                if (!sneak && !cancelled(new PlayerToggleSprintEvent(p, on), name))
                    p.setSprinting(on);
            }
            case "keepalive" -> {
                p.setPing(i(a[2]));
                packet(p, PacketType.Play.Client.KEEP_ALIVE, c -> c.getIntegers().write(0, (int) server.scheduler.currentTick()));
            }
            case "effect" -> {
                PotionEffectType type = PotionEffectType.getByName(a[2]);
                if (type == null)
                    throw new IllegalArgumentException("no effect " + a[2]);
                p.addPotionEffect(new PotionEffect(type, Integer.MAX_VALUE, i(a[3])));
            }
            case "fire" -> p.setFireTicks(i(a[2]));
            case "fly" -> p.setFlying(on(a[2]));
            default -> throw new IllegalStateException(action);
        }
    }

    private static Player byId(int id) {
        for (Player p : server.players)
            if (p.getEntityId() == id)
                return p;
        return null;
    }
}
