// Stand-in for authlib (not the real library): only the members the plug-in calls.
package com.mojang.authlib;

import java.util.UUID;

/** The stand-in keeps the name only. */
public class GameProfile
{
    private final String name;

    public GameProfile(UUID id, String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
