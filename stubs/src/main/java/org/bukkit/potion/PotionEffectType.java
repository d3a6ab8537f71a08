// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.potion;

public class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED"), JUMP = new PotionEffectType("JUMP");

    private final String name;

    private PotionEffectType(String name) { this.name = name; }

    public String getName() { return name; }

    public static PotionEffectType getByName(String name) {
        for (PotionEffectType t : new PotionEffectType[] {SPEED, JUMP})
            if (t.name.equalsIgnoreCase(name))
                return t;
        return null;
    }
}
