/*
 * Holds one recorded check result (its source check, player name, index, description and level)
 * behind read-only getters, with priority fixed at creation.
 */
package npc;

public final class CheckEntry
{
    Config source;
    public String name;
    public String playerName;
    int index;
    String description;
    int level;
    int priority;

    public CheckEntry(Config check, String playerName, int index, String description, int level)
    {
        this.source = check;
        // The check must not be null, since its name is read here; the name is copied once, so
        // later reassigning check.name does not change this entry.
        this.name = check.name;
        this.playerName = playerName;
        this.index = index;
        this.description = description;
        this.level = level;
        // Priority is not a constructor argument: every entry starts at 5, and no method here
        // changes it.
        this.priority = 5;
    }

    public final Config getSource()
    {
        return this.source;
    }

    public final String getName()
    {
        return this.name;
    }

    public final String getPlayerName()
    {
        return this.playerName;
    }

    public final int getIndex()
    {
        return this.index;
    }

    public final String getDescription()
    {
        return this.description;
    }

    public final int getLevel()
    {
        return this.level;
    }

    public final int getPriority()
    {
        return this.priority;
    }
}
