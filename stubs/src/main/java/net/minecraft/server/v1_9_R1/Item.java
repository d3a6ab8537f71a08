// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_9_R1;

import java.util.HashMap;
import java.util.Map;

public class Item
{
    private static final Map<Integer, Item> BY_ID = new HashMap<>();
    private final int id;

    private Item(int id)
    {
        this.id = id;
    }

    public static synchronized Item getById(int id)
    {
        return BY_ID.computeIfAbsent(id, Item::new);
    }

    @Override
    public String toString()
    {
        return String.valueOf(id);
    }
}
