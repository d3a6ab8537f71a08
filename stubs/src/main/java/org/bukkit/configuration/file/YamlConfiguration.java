// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.util.*;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    @Override
    public void loadFromString(String contents) throws IOException {
        try {
            Object o = new Yaml().load(contents);
            map = o == null ? new LinkedHashMap<>() : strings((Map<?, ?>) o);
        } catch (RuntimeException e) {
            throw new IOException("Invalid YAML: " + e.getMessage(), e);
        }
    }

    private static Map<String, Object> strings(Map<?, ?> in) {
        Map<String, Object> out = new LinkedHashMap<>();
        in.forEach((k, v) -> out.put(String.valueOf(k), v instanceof Map<?, ?> m ? strings(m) : v));
        return out;
    }

    @Override
    public String saveToString() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return map.isEmpty() ? "" : new Yaml(o).dump(map);
    }
}
