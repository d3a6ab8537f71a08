package npc;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// Opens the check-toggle inventory: one block per check (emerald on, redstone off) and the reload item.
public final class PlayerManager
{
    public final void handle(Player player)
    {
        final ArrayList checks = AntiCheatPlugin.checkRegistry.tasks;
        final Inventory inventory = Bukkit.createInventory(null, (checks.size() / 9 + 1) * 9, VanishListener.STRINGS[1]);
        for (Object check : checks)
        {
            final Config type = ((PluginMain) check).type;
            inventory.addItem(item(type.isEnabled() ? Material.EMERALD_BLOCK : Material.REDSTONE_BLOCK, (type.isEnabled() ? VanishListener.STRINGS[4] : VanishListener.STRINGS[5]) + type.name));
        }
        inventory.setItem(inventory.getSize() - 1, item(Material.REDSTONE_BLOCK, VanishListener.STRINGS[2] + VanishListener.STRINGS[0]));
        player.openInventory(inventory);
    }

    private static ItemStack item(Material material, String name)
    {
        final ItemStack item = new ItemStack(material);
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }
}
