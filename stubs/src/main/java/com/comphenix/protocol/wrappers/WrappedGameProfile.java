// Stand-in for ProtocolLib (not the real library): only the members the plug-in calls.
package com.comphenix.protocol.wrappers;

import java.util.UUID;

public class WrappedGameProfile
{
    private final String name;

    /** The stand-in keeps the name only. */
    public WrappedGameProfile(UUID id, String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
