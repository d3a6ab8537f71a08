// Stand-in server (not the real Minecraft server): an inventory: a titled row of slots. Empty slots read as null,
// or, as CraftBukkit's crafting inventory does, as air.
package standin;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.inventory.*;

public class InventoryImpl implements Inventory {
    private final String title;
    private final boolean emptyIsAir;
    protected final ItemStack[] items;

    public InventoryImpl(InventoryHolder holder, int size, String title, boolean emptyIsAir) {
        this.title = title;
        this.emptyIsAir = emptyIsAir;
        items = new ItemStack[size];
    }

    public String getName() { return title; }

    public String getTitle() { return title; }

    public int getSize() { return items.length; }

    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++)
            contents[i] = getItem(i);
        return contents;
    }

    public ItemStack getItem(int index) { return items[index] == null && emptyIsAir ? new ItemStack(Material.AIR) : items[index]; }

    public void setItem(int index, ItemStack item) { items[index] = item; }

    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int free = Arrays.asList(items).indexOf(null);
            if (free < 0)
                left.put(i, add[i]);
            else
                items[free] = add[i];
        }
        return left;
    }

    @Override
    public String toString() {
        List<ItemStack> list = new ArrayList<>(Arrays.asList(items));
        list.removeIf(Objects::isNull);
        return title + " " + list;
    }
}
