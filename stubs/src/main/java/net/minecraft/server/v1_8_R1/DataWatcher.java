// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_8_R1;

public class DataWatcher extends standin.nms.NmsDataWatcher
{
    public DataWatcher(Entity entity)
    {
    }

    public void a(int index, Object value)
    {
        put(index, value);
    }
}
