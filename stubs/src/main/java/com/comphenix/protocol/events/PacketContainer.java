// Stand-in for ProtocolLib (not the real library): only the members the plug-in calls.
// A packet is its type plus, per kind of value (integers, doubles, ...), a list of values by index.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PacketContainer
{
    private final PacketType type;
    private final Map<String, List<Object>> values = new LinkedHashMap<>();

    public PacketContainer(PacketType type)
    {
        this.type = type;
    }

    public PacketType getType()
    {
        return type;
    }

    private List<Object> list(String kind)
    {
        return values.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private <T> StructureModifier<T> modifier(String kind)
    {
        return new StructureModifier<>(list(kind));
    }

    public StructureModifier<Integer> getIntegers()
    {
        return modifier("integers");
    }

    public StructureModifier<Double> getDoubles()
    {
        return modifier("doubles");
    }

    public StructureModifier<Float> getFloats()
    {
        return modifier("floats");
    }

    public StructureModifier<Boolean> getBooleans()
    {
        return modifier("booleans");
    }

    public StructureModifier<String> getStrings()
    {
        return modifier("strings");
    }

    public StructureModifier<String[]> getStringArrays()
    {
        return modifier("stringArrays");
    }

    public StructureModifier<EnumWrappers.EntityUseAction> getEntityUseActions()
    {
        return modifier("entityUseActions");
    }

    public StructureModifier<EnumWrappers.PlayerAction> getPlayerActions()
    {
        return modifier("playerActions");
    }

    public StructureModifier<EnumWrappers.ClientCommand> getClientCommands()
    {
        return modifier("clientCommands");
    }

    public StructureModifier<BlockPosition> getBlockPositionModifier()
    {
        return modifier("blockPositions");
    }

    public StructureModifier<WrappedGameProfile> getGameProfiles()
    {
        return modifier("gameProfiles");
    }

    public StructureModifier<List<WrappedWatchableObject>> getWatchableCollectionModifier()
    {
        return modifier("watchables");
    }

    /** The integers read as entity ids of the given world (online players first, then the world's entities). */
    public StructureModifier<Entity> getEntityModifier(World world)
    {
        return new StructureModifier<Entity>(list("integers"))
        {
            @Override
            protected Entity fromStored(Object stored)
            {
                return stored instanceof Integer ? find(world, (Integer) stored) : null;
            }

            @Override
            protected Object toStored(Entity entity)
            {
                return entity == null ? null : entity.getEntityId();
            }
        };
    }

    private static Entity find(World world, int id)
    {
        for (Player player : Bukkit.getOnlinePlayers())
        {
            if (player.getEntityId() == id)
            {
                return player;
            }
        }
        if (world != null)
        {
            for (Entity entity : world.getEntities())
            {
                if (entity.getEntityId() == id)
                {
                    return entity;
                }
            }
        }
        return null;
    }

    public PacketContainer deepClone()
    {
        PacketContainer copy = new PacketContainer(type);
        values.forEach((kind, list) -> copy.values.put(kind, new ArrayList<>(copyOf(list))));
        return copy;
    }

    private static List<Object> copyOf(List<?> list)
    {
        List<Object> out = new ArrayList<>();
        for (Object value : list)
        {
            if (value instanceof WrappedWatchableObject)
            {
                WrappedWatchableObject watchable = (WrappedWatchableObject) value;
                value = new WrappedWatchableObject(watchable.getIndex(), watchable.getValue());
            }
            else if (value instanceof List)
            {
                value = copyOf((List<?>) value);
            }
            else if (value instanceof String[])
            {
                value = ((String[]) value).clone();
            }
            out.add(value);
        }
        return out;
    }

    /** TYPE then each kind of value written, e.g. {@code USE_ENTITY integers=[7] entityUseActions=[ATTACK]}. */
    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder(String.valueOf(type));
        values.forEach((kind, list) ->
        {
            if (!list.isEmpty())
            {
                text.append(' ').append(kind).append('=').append(Arrays.deepToString(list.toArray()));
            }
        });
        return text.toString();
    }
}
