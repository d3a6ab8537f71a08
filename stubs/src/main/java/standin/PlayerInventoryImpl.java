// Stand-in server (not the real Minecraft server): a player's own inventory; slot 0 is the held one.
package standin;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.*;

public class PlayerInventoryImpl extends InventoryImpl implements PlayerInventory {
    public PlayerInventoryImpl(HumanEntity owner) { super(owner, 36, "container.inventory", false); }

    public ItemStack getItemInHand() { return items[0] == null ? new ItemStack(Material.AIR) : items[0]; }

    public void setItemInHand(ItemStack stack) { items[0] = stack; }
}
