// Stand-in for ProtocolLib (not the real library): only the members the plug-in calls.
package com.comphenix.protocol;

public final class ProtocolLibrary
{
    private static final ProtocolManager MANAGER = new ProtocolManager();

    private ProtocolLibrary()
    {
    }

    public static ProtocolManager getProtocolManager()
    {
        return MANAGER;
    }
}
