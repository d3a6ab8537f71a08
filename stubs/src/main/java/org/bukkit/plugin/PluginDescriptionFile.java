// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) { map = new Yaml().load(stream); }

    public String getName() { return String.valueOf(map.get("name")); }

    public String getVersion() { return String.valueOf(map.get("version")); }

    public String getMain() { return String.valueOf(map.get("main")); }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Map<String, Map<String, Object>> c = (Map<String, Map<String, Object>>) map.get("commands");
        return c == null ? Map.of() : c;
    }

    @SuppressWarnings("unchecked")
    public List<String> getDepend() {
        Object d = map.get("depend");
        return d == null ? List.of() : d instanceof List ? (List<String>) d : List.of(d.toString());
    }
}
