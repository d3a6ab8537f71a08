package npc;

public final class CheckEntry
{
    Config source;
    public String name;
    public String label;
    int index;
    String description;
    int level;
    int priority;

    public CheckEntry(Config settings, String labelText, int index, String descriptionText, int level)
    {
        this.source = settings;
        this.name = settings.name;
        this.label = labelText;
        this.index = index;
        this.description = descriptionText;
        this.level = level;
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

    public final String getLabel()
    {
        return this.label;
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
