// Stand-in for NMS (not the real Minecraft server): every version's PacketPlayOutNamedEntitySpawn, a snapshot
// of the player entity taken when the packet is made.
package standin.nms;

public abstract class NamedSpawnPacket
{
    private final String text;

    protected NamedSpawnPacket(NmsEntity human)
    {
        Object item = human.heldItem();
        text = getClass().getSimpleName() + " id=" + human.getId() + " name=" + human.getName()
                + Fmt.position(human.locX, human.locY, human.locZ) + " yaw=" + Fmt.num(human.yaw)
                + " pitch=" + Fmt.num(human.pitch) + " invisible=" + human.isInvisible()
                + " health=" + Fmt.num(human.health) + (item == null ? "" : " item=" + item);
    }

    @Override
    public String toString()
    {
        return text;
    }
}
