// Stand-in server (not the real Minecraft server): the ItemMeta of an ItemStack.
package standin;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemMetaImpl implements ItemMeta, Cloneable {
    private String displayName;

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { displayName = name; }

    @Override
    public ItemMetaImpl clone() {
        try {
            return (ItemMetaImpl) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
