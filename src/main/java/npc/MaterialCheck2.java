/*
 * Decides whether a material is exempt from its numeric id, under a rule chosen by the global
 * alternate-mode flag.
 */
package npc;

import org.bukkit.Material;

public final class MaterialCheck2 {

    public static boolean isExempt(Material material) {
        int id = material.getId();
        if (Config.alternateMode) {
            // In alternate mode only odd ids count: id 3 is exempt, id 4 is not.
            return (id & 1) != 0;
        }
        return id == 333 || id == 444 || id == 445 || id == 446 || id == 447 || id == 448;
    }
}
