// Stand-in for ProtocolLib (not the real library): only the members the plug-in calls.
package com.comphenix.protocol.wrappers;

public final class EnumWrappers
{
    private EnumWrappers()
    {
    }

    public enum EntityUseAction { INTERACT, ATTACK, INTERACT_AT }

    public enum PlayerAction { START_SNEAKING, STOP_SNEAKING, START_SPRINTING, STOP_SPRINTING }

    public enum ClientCommand { PERFORM_RESPAWN, REQUEST_STATS, OPEN_INVENTORY_ACHIEVEMENT }
}
