// Stand-in for ProtocolLib (not the real library): only the members the plug-in calls.
// Reads and writes one kind of value of a packet, by index; reading an index never written gives null.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

public class StructureModifier<T>
{
    private final List<Object> values;

    public StructureModifier(List<Object> values)
    {
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    protected T fromStored(Object stored)
    {
        return (T) stored;
    }

    protected Object toStored(T value)
    {
        return value;
    }

    public T read(int index)
    {
        return index < values.size() ? fromStored(values.get(index)) : null;
    }

    public StructureModifier<T> write(int index, T value)
    {
        while (values.size() <= index)
        {
            values.add(null);
        }
        values.set(index, toStored(value));
        return this;
    }

    public List<T> getValues()
    {
        List<T> out = new ArrayList<>();
        for (Object stored : values)
        {
            out.add(fromStored(stored));
        }
        return out;
    }

    public int size()
    {
        return values.size();
    }
}
