// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

/** Values kept in nested maps, read and written with dotted paths; missing values come from the defaults. */
public abstract class FileConfiguration {
    protected Map<String, Object> map = new LinkedHashMap<>();
    private FileConfiguration defaults;

    public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

    @SuppressWarnings("unchecked")
    public Object get(String path) {
        Object o = map;
        for (String key : path.split("\\.", -1)) {
            if (!(o instanceof Map))
                return defaults == null ? null : defaults.get(path);
            o = ((Map<String, Object>) o).get(key);
        }
        return o == null && defaults != null ? defaults.get(path) : o;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> m = map;
        String[] keys = path.split("\\.", -1);
        for (int i = 0; i < keys.length - 1; i++) {
            Object o = m.get(keys[i]);
            if (!(o instanceof Map)) {
                if (value == null)
                    return;
                m.put(keys[i], o = new LinkedHashMap<String, Object>());
            }
            m = (Map<String, Object>) o;
        }
        if (value == null)
            m.remove(keys[keys.length - 1]);
        else
            m.put(keys[keys.length - 1], value);
    }

    public String getString(String path) {
        Object o = get(path);
        return o == null ? null : o.toString();
    }

    public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }

    public long getLong(String path) { return get(path) instanceof Number n ? n.longValue() : 0; }

    public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }

    public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> l)
            for (Object o : l)
                if (o != null && !(o instanceof Map) && !(o instanceof List))
                    list.add(o.toString());
        return list;
    }

    public void load(File file) throws IOException { loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8)); }

    public void save(File file) throws IOException {
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public abstract void loadFromString(String contents) throws IOException;

    public abstract String saveToString();
}
