// Stand-in server (not the real Minecraft server): plug-ins and event handlers. registerEvents takes every
// @EventHandler method (any access, static too); callEvent runs them by priority, LOWEST to MONITOR, skipping
// cancelled events for ignoreCancelled.
package standin;

import com.comphenix.protocol.ProtocolLibrary;
import java.io.File;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.event.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManagerImpl implements PluginManager {
    /** Read by the JavaPlugin constructor. */
    public static PluginDescriptionFile loadingDescription;
    public static File loadingFolder;

    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<HandlerList, List<Handler>> handlers = new ConcurrentHashMap<>();

    private record Handler(Plugin plugin, Object listener, Method method, EventPriority priority, boolean ignoreCancelled) { }

    /** Creates a plug-in; its dependencies must be loaded already. */
    public synchronized JavaPlugin load(PluginDescriptionFile d, File dataFolder, Callable<JavaPlugin> create) throws Exception {
        for (String dependency : d.getDepend())
            if (!plugins.containsKey(dependency))
                throw new IllegalStateException("Unknown dependency " + dependency);
        loadingDescription = d;
        loadingFolder = dataFolder;
        JavaPlugin p = create.call();
        plugins.put(d.getName(), p);
        return p;
    }

    public Collection<JavaPlugin> plugins() { return new ArrayList<>(plugins.values()); }

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled())
            return;
        Log.info("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable t) {
            Log.error("Error occurred while enabling " + plugin.getName() + " (Is it up to date?)", t);
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled())
            return;
        Log.info("[" + plugin.getName() + "] Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable t) {
            Log.error("Error occurred while disabling " + plugin.getName(), t);
        }
        ((SchedulerImpl) plugin.getServer().getScheduler()).cancelTasks(plugin);
        ProtocolLibrary.getProtocolManager().removePacketListeners(plugin);
        for (List<Handler> list : handlers.values())
            list.removeIf(h -> h.plugin == plugin);
    }

    public synchronized void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled())
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Method[] methods = c.getDeclaredMethods();
            Arrays.sort(methods, Comparator.comparing(Method::getName));
            for (Method m : methods) {
                EventHandler eh = m.getAnnotation(EventHandler.class);
                if (eh == null || m.isBridge() || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                    continue;
                m.setAccessible(true);
                List<Handler> list = handlers.computeIfAbsent(handlerList(m.getParameterTypes()[0]), k -> new CopyOnWriteArrayList<>());
                int i = 0;
                while (i < list.size() && list.get(i).priority.compareTo(eh.priority()) <= 0)
                    i++;
                list.add(i, new Handler(plugin, listener, m, eh.priority(), eh.ignoreCancelled()));
            }
        }
    }

    /** The HandlerList of an event type: its own static getHandlerList(), or its nearest superclass's. */
    private static HandlerList handlerList(Class<?> type) {
        for (Class<?> c = type; c != null && c != Event.class; c = c.getSuperclass())
            try {
                Method m = c.getDeclaredMethod("getHandlerList");
                m.setAccessible(true);
                return (HandlerList) m.invoke(null);
            } catch (NoSuchMethodException e) {
                // look further up
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        throw new IllegalStateException("Unable to find handler list for event " + type.getName() + ". Static getHandlerList method required!");
    }

    public void callEvent(Event event) {
        for (Handler h : handlers.getOrDefault(event.getHandlers(), List.of())) {
            if (!h.method.getParameterTypes()[0].isInstance(event)
                    || h.ignoreCancelled && event instanceof Cancellable c && c.isCancelled())
                continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (ReflectiveOperationException e) {
                Log.error("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e);
            }
        }
    }
}
