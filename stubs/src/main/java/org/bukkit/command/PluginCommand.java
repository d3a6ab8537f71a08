// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        owningPlugin = owner;
    }

    public Plugin getPlugin() { return owningPlugin; }
}
