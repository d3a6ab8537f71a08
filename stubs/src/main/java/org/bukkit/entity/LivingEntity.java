// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Damageable {
    double getEyeHeight();

    Collection<PotionEffect> getActivePotionEffects();
}
