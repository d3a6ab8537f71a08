// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;
import standin.PluginManagerImpl;

/** Takes its description and data folder from the plug-in manager that is creating it. */
public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description = PluginManagerImpl.loadingDescription;
    private final File dataFolder = PluginManagerImpl.loadingFolder;
    private final File configFile = new File(dataFolder, "config.yml");
    private FileConfiguration config;
    private boolean enabled;

    public final String getName() { return description.getName(); }

    public final PluginDescriptionFile getDescription() { return description; }

    public final File getDataFolder() { return dataFolder; }

    public final Server getServer() { return Bukkit.getServer(); }

    public Logger getLogger() { return Logger.getLogger(getName()); }

    public final boolean isEnabled() { return enabled; }

    /** Called by the plug-in manager. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled)
                onEnable();
            else
                onDisable();
        }
    }

    public InputStream getResource(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    public FileConfiguration getConfig() {
        if (config == null)
            reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = new YamlConfiguration();
        try {
            if (configFile.exists())
                config.load(configFile);
            InputStream in = getResource("config.yml");
            if (in != null) {
                YamlConfiguration defaults = new YamlConfiguration();
                try (in) {
                    defaults.loadFromString(new String(in.readAllBytes(), "UTF-8"));
                }
                config.setDefaults(defaults);
            }
        } catch (IOException e) {
            getLogger().severe("Cannot load " + configFile + ": " + e.getMessage());
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            getLogger().severe("Could not save config to " + configFile + ": " + e.getMessage());
        }
    }

    public void saveDefaultConfig() {
        if (configFile.exists())
            return;
        try (InputStream in = getResource("config.yml")) {
            if (in == null)
                throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            dataFolder.mkdirs();
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            getLogger().severe("Could not save config.yml to " + configFile + ": " + e.getMessage());
        }
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public void onEnable() { }

    public void onDisable() { }
}
