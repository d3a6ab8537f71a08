// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_12_R1;

public class BlockPosition extends standin.nms.NmsBlockPosition
{
    public BlockPosition(int x, int y, int z)
    {
        super(x, y, z);
    }
}
