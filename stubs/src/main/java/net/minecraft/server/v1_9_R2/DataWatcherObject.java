// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_9_R2;

public class DataWatcherObject<T>
{
    private final int a;

    public DataWatcherObject(int index, DataWatcherSerializer<T> serializer)
    {
        a = index;
    }

    public int a()
    {
        return a;
    }
}
