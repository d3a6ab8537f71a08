// Stand-in server (not the real Minecraft server): the Server: players, plug-ins, scheduler, channels, worlds and commands.
package standin;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerImpl implements Server {
    final List<PlayerImpl> players = new CopyOnWriteArrayList<>();
    final List<World> worlds = new ArrayList<>();
    final PluginManagerImpl pluginManager = new PluginManagerImpl();
    final SchedulerImpl scheduler = new SchedulerImpl();
    final MessengerImpl messenger = new MessengerImpl();
    private final ConsoleSender console = new ConsoleSender();

    public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(players); }

    public Player getPlayerExact(String name) {
        for (Player p : players)
            if (p.getName().equalsIgnoreCase(name))
                return p;
        return null;
    }

    /** The player of that name, else the one with the shortest name starting with it. */
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null)
            return found;
        for (Player p : players)
            if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || p.getName().length() < found.getName().length()))
                found = p;
        return found;
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player p = getPlayerExact(name);
        return p != null ? p : new OfflinePlayerImpl(name);
    }

    public int broadcastMessage(String message) {
        for (Player p : players)
            p.sendMessage(message);
        Log.info(message);
        return players.size();
    }

    /** The plug-in command (from plugin.yml) with that name or alias, or null. */
    public PluginCommand getPluginCommand(String name) {
        for (JavaPlugin plugin : pluginManager.plugins())
            for (Map.Entry<String, Map<String, Object>> c : plugin.getDescription().getCommands().entrySet()) {
                Object aliases = c.getValue() == null ? null : c.getValue().get("aliases");
                if (c.getKey().equalsIgnoreCase(name) || (aliases instanceof List<?> l ? l : List.of(String.valueOf(aliases))).contains(name.toLowerCase()))
                    return new PluginCommand(c.getKey(), plugin);
            }
        return null;
    }

    /** Runs a plug-in command; the line has no leading slash. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        String label = words[0].toLowerCase();
        PluginCommand command = getPluginCommand(label);
        if (command == null && label.equals("kick") && words.length > 1 && getPlayerExact(words[1]) != null) {
            getPlayerExact(words[1]).kickPlayer(String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
            return true;
        }
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        Plugin plugin = command.getPlugin();
        Map<String, Object> info = plugin.getDescription().getCommands().get(command.getName());
        try {
            if (!plugin.isEnabled())
                throw new IllegalStateException("Cannot execute command '" + label + "' in plugin " + plugin.getName() + " - plugin is disabled.");
            if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length)) && info != null && info.get("usage") != null)
                sender.sendMessage(info.get("usage").toString().replace("<command>", label));
        } catch (Throwable t) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            Log.error("Unhandled exception executing command '" + label + "' in plugin " + plugin.getName(), t);
        }
        return true;
    }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public PluginManagerImpl getPluginManager() { return pluginManager; }

    public SchedulerImpl getScheduler() { return scheduler; }

    public MessengerImpl getMessenger() { return messenger; }

    public List<World> getWorlds() { return new ArrayList<>(worlds); }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0)
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        if (title.length() > 32)
            throw new IllegalArgumentException("Title must be less than 32 characters");
        return new InventoryImpl(owner, size, title, false);
    }
}
