// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.command;

public class Command {
    private final String name;

    protected Command(String name) { this.name = name; }

    public String getName() { return name; }
}
