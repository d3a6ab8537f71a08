package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerAction;

import net.minecraft.server.v1_8_R2.TileEntity;
import net.minecraft.server.v1_8_R2.TileEntitySign;
import net.minecraft.server.v1_8_R2.World;

import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class SignSneakView_v1_8_R2 implements PacketFilter {
    @Override
    public final boolean isGliding(final Player player) {
        return false;
    }

    @Override
    public final boolean onPacket(final PacketEvent packetEvent) {
        final int controlFlag = Config.controlFlag ? 1 : 0;
        final BlockPosition blockPosition = packetEvent.getPacket().getBlockPositionModifier().getValues().get(0);
        final int x = blockPosition.getX();
        final int y = blockPosition.getY();
        final int z = blockPosition.getZ();
        final net.minecraft.server.v1_8_R2.BlockPosition nmsPosition = new net.minecraft.server.v1_8_R2.BlockPosition(x, y, z);
        final CraftPlayer craftPlayer = (CraftPlayer) packetEvent.getPlayer();
        final World world = craftPlayer.getHandle().getWorld();
        final TileEntity tileEntity = world.getTileEntity(nmsPosition);
        if (controlFlag == 0) {
            if (!(tileEntity instanceof TileEntitySign)) {
                return true;
            }
        }
        final boolean editable = ((TileEntitySign) tileEntity).isEditable;
        if (controlFlag != 0) {
            return editable;
        }
        if (controlFlag != 0) {
            return editable;
        }
        if (!editable) {
            return false;
        }
        return true;
    }

    @Override
    public final int handlePacket(final PacketContainer packetContainer) {
        PlayerAction playerAction;
        if ((playerAction = packetContainer.getPlayerActions().read(0)) == PlayerAction.START_SNEAKING) {
            return 1;
        }
        int n;
        if ((playerAction = packetContainer.getPlayerActions().read(0)) == PlayerAction.STOP_SNEAKING) {
            n = 2;
            return n;
        }
        n = 0;
        return n;
    }
}
