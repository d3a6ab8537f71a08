/*
 * Implements a hit check that runs when one player damages another and places fake player entities
 * around the two fighters, showing each only to the attacker. onEntityDamage filters the hit, then
 * stores one record per attacker in pendingHits for two views near the attacker and one in
 * activeHits for four views around the target. Each record later gets a scheduled task and is
 * keyed by the attacker. While records exist, a repeating task moves every stored view to fresh
 * positions from computeLocations. The maps are shared with those tasks and listeners through the
 * static getters.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

/**
 * Each map is keyed by the attacking Player object; cooldowns holds an end time in epoch
 * milliseconds as a Long, and the two hit maps hold ConnectionRecord values.
 */
public final class DamageGuard extends PluginMain {
    HashMap cooldowns;
    HashMap trackedPlayers;
    HashMap activeHits;
    HashMap pendingHits;

    public DamageGuard() {
        super(Config.settings);
        this.cooldowns = new HashMap();
        this.trackedPlayers = new HashMap();
        this.activeHits = new HashMap();
        this.pendingHits = new HashMap();
    }

    @Override
    public final void onEnable() {
        // The updater starts after 2 ticks and repeats every 2 ticks, so stored views follow
        // moving players roughly ten times a second.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(AntiCheatPlugin.getPlugin(), new LocationUpdater(this), 2L, 2L);
        try {
            // Listens for client USE_ENTITY packets. A failure to register is printed and does not
            // stop enabling, so the scheduled updater still runs.
            ProtocolLibrary.getProtocolManager().addPacketListener(new AttackPacketListener(this, AntiCheatPlugin.getPlugin(), new PacketType[]{PacketType.Play.Client.USE_ENTITY}));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void refreshLocations() {
        // Active records own four views placed at list indexes 0 to 3, and pending records own two
        // views at indexes 4 and 5; the two loops must keep this index mapping in step with
        // computeLocations.
        Iterator iterator = this.activeHits.entrySet().iterator();

        Entry entry;
        ConnectionRecord record;
        while(iterator.hasNext()) {
            entry = (Entry)iterator.next();
            record = (ConnectionRecord)entry.getValue();
            LivingEntity target = record.entity;
            ArrayList locations = this.computeLocations(record.player, target);
            record.eastView.teleport((Location)locations.get(0));
            record.westView.teleport((Location)locations.get(1));
            record.southView.teleport((Location)locations.get(2));
            record.northView.teleport((Location)locations.get(3));
        }

        iterator = this.pendingHits.entrySet().iterator();

        while(iterator.hasNext()) {
            entry = (Entry)iterator.next();
            record = (ConnectionRecord)entry.getValue();
            LivingEntity target = record.entity;
            ArrayList locations = this.computeLocations(record.player, target);
            record.leftView.teleport((Location)locations.get(4));
            record.rightView.teleport((Location)locations.get(5));
        }

    }

    // Four positions around the target, then two in front of the attacker turned left and right of its view.
    ArrayList computeLocations(Player attacker, LivingEntity target) {
        // The list always holds six locations in the order east (+X), west (-X), south (+Z), north
        // (-Z), then the two attacker-side points, and callers read them by index. Key 2 is the
        // horizontal offset and key 3 the height offset. For a target at (10, 64, 10) with offsets
        // 2 and 1, east is (12, 65, 10) and north is (10, 65, 8).
        Location targetLocation = target.getLocation();
        Location east;
        east = new Location(targetLocation.getWorld(), targetLocation.getX() + AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[2]), targetLocation.getY() + AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[3]), targetLocation.getZ());
        Location west = new Location(targetLocation.getWorld(), targetLocation.getX() - AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[2]), targetLocation.getY() + AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[3]), targetLocation.getZ());
        Location south = new Location(targetLocation.getWorld(), targetLocation.getX(), targetLocation.getY() + AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[3]), targetLocation.getZ() + AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[2]));
        Location north = new Location(targetLocation.getWorld(), targetLocation.getX(), targetLocation.getY() + AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[3]), targetLocation.getZ() - AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[2]));
        // Key 4 is an angle in degrees taken off and added to the attacker's yaw, keeping the
        // attacker's pitch, so the two directions fan out either side of where the attacker looks.
        Vector leftDirection = directionVector(attacker.getLocation().getYaw() - (float)AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[4]), attacker.getLocation().getPitch());
        Vector rightDirection = directionVector(attacker.getLocation().getYaw() + (float)AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[4]), attacker.getLocation().getPitch());
        // Key 5 scales each unit direction into a distance. With yaw 0, pitch 0 and an angle of
        // 30, the first direction is about (0.5, 0, 0.87); a distance of 3 puts it 1.5 blocks
        // along X and 2.6 along Z from the attacker.
        double leftX = leftDirection.getX() * AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[5]);
        double leftY = leftDirection.getY() * AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[5]);
        double leftZ = leftDirection.getZ() * AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[5]);
        double rightX = rightDirection.getX() * AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[5]);
        double rightY = rightDirection.getY() * AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[5]);
        double rightZ = rightDirection.getZ() * AntiCheatPlugin.getPlugin().getConfig().getDouble(Config.settings.keys[5]);
        // Both attacker-side points are raised 0.1 blocks above the scaled position.
        Location left = new Location(attacker.getLocation().getWorld(), attacker.getLocation().getX() + leftX, attacker.getLocation().getY() + leftY + 0.1D, attacker.getLocation().getZ() + leftZ);
        Location right = new Location(attacker.getLocation().getWorld(), attacker.getLocation().getX() + rightX, attacker.getLocation().getY() + rightY + 0.1D, attacker.getLocation().getZ() + rightZ);
        ArrayList locations;
        (locations = new ArrayList()).add(east);
        locations.add(west);
        locations.add(south);
        locations.add(north);
        locations.add(left);
        locations.add(right);
        return locations;
    }

    @Override
    public final void onEntityDamage(EntityDamageByEntityEvent event) {
        // Each guard returns before any map is touched, so a filtered hit leaves all state
        // unchanged and is never cancelled here.
        if(!Config.settings.isEnabled()) {
            return;
        }

        if(!(event.getDamager() instanceof Player)) {
            return;
        }

        if(!(event.getEntity() instanceof Player)) {
            return;
        }

        Player attacker = (Player)event.getDamager();
        if(attacker.hasPermission(Config.settings.permission)) {
            return;
        }

        // Only hits from at least the configured distance (key 8, read through getSettings) pass
        // on. A hit exactly at that distance is checked.
        double distance = attacker.getLocation().distance(event.getEntity().getLocation());
        double minDistance = AntiCheatPlugin.getSettings().getDouble(Config.settings.keys[8]);
        if(distance < minDistance) {
            return;
        }

        // Fighters two or more blocks apart vertically are skipped.
        double heightDifference = Math.abs(attacker.getLocation().getY() - event.getEntity().getLocation().getY());
        if(!(heightDifference < 2.0D)) {
            return;
        }

        // An attacker on cooldown has the hit cancelled until the stored time has passed.
        if(this.cooldowns.containsKey(attacker)) {
            // The comparison is strict: with an end time of 5000, a hit at 5000 is still
            // cancelled, while one at 5001 removes the entry and carries on to the checks below.
            long cooldownEnd = ((Long)this.cooldowns.get(attacker)).longValue();
            long now = System.currentTimeMillis();
            if(now > cooldownEnd) {
                this.cooldowns.remove(attacker);
            } else {
                event.setCancelled(true);
                return;
            }
        }

        // The pending and active checks are independent, so one hit can create the two
        // attacker-side views even when the attacker already has an active record, and the
        // reverse.
        if(!this.pendingHits.containsKey(attacker)) {
            ArrayList locations = this.computeLocations(attacker, (LivingEntity)event.getEntity());
            // Each view comes from its own new VersionAdapterLoader, and updateWith places it for
            // the attacker.
            FakePlayerApi leftView = (new VersionAdapterLoader()).handler;
            FakePlayerApi rightView = (new VersionAdapterLoader()).handler;
            Entity target = event.getEntity();
            if(target instanceof Player) {
                Player targetPlayer = (Player)event.getEntity();
                // The attacker-side views copy the victim's identity and name at locations 4 and
                // 5.
                NpcData npc = new NpcData(targetPlayer, targetPlayer.getName(), (Location)locations.get(4), true);
                leftView.updateWith(attacker, npc);
                npc = new NpcData(targetPlayer, targetPlayer.getName(), (Location)locations.get(5), true);
                rightView.updateWith(attacker, npc);
            } else {
                NpcData npc = new NpcData(attacker, attacker.getName(), (Location)locations.get(4), true);
                leftView.updateWith(attacker, npc);
                npc = new NpcData(attacker, attacker.getName(), (Location)locations.get(5), true);
                rightView.updateWith(attacker, npc);
            }

            ConnectionRecord pendingRecord;
            (pendingRecord = new ConnectionRecord(this)).leftView = leftView;
            pendingRecord.rightView = rightView;
            pendingRecord.player = attacker;
            pendingRecord.entity = (LivingEntity)event.getEntity();
            this.pendingHits.put(attacker, pendingRecord);
            // The pending record stays until CleanupTask2 runs after key 6 ticks, and no new
            // pending views are made for this attacker until then.
            Bukkit.getScheduler().runTaskLater(AntiCheatPlugin.getPlugin(), new CleanupTask2(this, attacker), AntiCheatPlugin.getPlugin().getConfig().getLong(Config.settings.keys[6]));
        }

        // An attacker with an active record gets no new ring of views until PlayerUnregisterTask
        // runs after key 7 ticks.
        if(this.activeHits.containsKey(attacker)) {
            return;
        }

        ArrayList locations = this.computeLocations(attacker, (LivingEntity)event.getEntity());
        FakePlayerApi firstView = (new VersionAdapterLoader()).handler;
        // The four ring views copy the attacker's own identity and name, placed at indexes 0 to 3
        // around the target.
        NpcData npc = new NpcData(attacker, attacker.getName(), (Location)locations.get(0), true);
        firstView.updateWith(attacker, npc);
        FakePlayerApi secondView = (new VersionAdapterLoader()).handler;
        npc = new NpcData(attacker, attacker.getName(), (Location)locations.get(1), true);
        secondView.updateWith(attacker, npc);
        FakePlayerApi thirdView = (new VersionAdapterLoader()).handler;
        npc = new NpcData(attacker, attacker.getName(), (Location)locations.get(2), true);
        thirdView.updateWith(attacker, npc);
        FakePlayerApi fourthView = (new VersionAdapterLoader()).handler;
        npc = new NpcData(attacker, attacker.getName(), (Location)locations.get(3), true);
        fourthView.updateWith(attacker, npc);
        ConnectionRecord activeRecord;
        (activeRecord = new ConnectionRecord(this)).firstSeen = System.currentTimeMillis();
        activeRecord.eastView = firstView;
        activeRecord.westView = secondView;
        activeRecord.southView = thirdView;
        activeRecord.northView = fourthView;
        activeRecord.player = attacker;
        activeRecord.entity = (LivingEntity)event.getEntity();
        this.activeHits.put(attacker, activeRecord);
        Bukkit.getScheduler().runTaskLater(AntiCheatPlugin.getPlugin(), new PlayerUnregisterTask(this, attacker), AntiCheatPlugin.getPlugin().getConfig().getLong(Config.settings.keys[7]));
    }

    /**
     * Turns yaw and pitch in degrees into a unit vector: y is minus sin(pitch), and the horizontal
     * part cos(pitch) is split into x = minus sin(yaw) and z = cos(yaw). Yaw 0 and pitch 0 give
     * (0, 0, 1); yaw 90 gives (-1, 0, 0); pitch 90 gives (0, -1, 0).
     */
    private static Vector directionVector(float yaw, float pitch) {
        Vector direction = new Vector();
        double yawDegrees = (double)yaw;
        double pitchDegrees = (double)pitch;
        direction.setY(-Math.sin(Math.toRadians(pitchDegrees)));
        double horizontal = Math.cos(Math.toRadians(pitchDegrees));
        direction.setX(-horizontal * Math.sin(Math.toRadians(yawDegrees)));
        direction.setZ(horizontal * Math.cos(Math.toRadians(yawDegrees)));
        return direction;
    }

    /**
     * Static form of the per-tick repositioning, taking the guard as an argument. It uses the same
     * index mapping as refreshLocations: 0 to 3 for active records and 4 and 5 for pending ones.
     */
    static void refreshAllLocations(DamageGuard guard) {
        Iterator iterator = guard.activeHits.entrySet().iterator();

        Entry entry;
        ConnectionRecord record;
        while(iterator.hasNext()) {
            entry = (Entry)iterator.next();
            record = (ConnectionRecord)entry.getValue();
            LivingEntity target = record.entity;
            ArrayList locations = guard.computeLocations(record.player, target);
            record.eastView.teleport((Location)locations.get(0));
            record.westView.teleport((Location)locations.get(1));
            record.southView.teleport((Location)locations.get(2));
            record.northView.teleport((Location)locations.get(3));
        }

        iterator = guard.pendingHits.entrySet().iterator();

        while(iterator.hasNext()) {
            entry = (Entry)iterator.next();
            record = (ConnectionRecord)entry.getValue();
            LivingEntity target = record.entity;
            ArrayList locations = guard.computeLocations(record.player, target);
            record.leftView.teleport((Location)locations.get(4));
            record.rightView.teleport((Location)locations.get(5));
        }

    }

    /**
     * The getters return the live maps, so changes made by callers are seen directly by
     * onEntityDamage and the updater.
     */
    static HashMap getActiveHits(DamageGuard guard) {
        return guard.activeHits;
    }

    static HashMap getTrackedPlayers(DamageGuard guard) {
        return guard.trackedPlayers;
    }

    static HashMap getCooldowns(DamageGuard guard) {
        return guard.cooldowns;
    }

    static HashMap getPendingHits(DamageGuard guard) {
        return guard.pendingHits;
    }
}
