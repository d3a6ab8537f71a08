// Stand-in server (not the real Minecraft server): a player. The per-version CraftPlayer extends it. What the
// server shows of a player is printed: messages to them, kicks, teleports, inventories opened and closed, damage.
package standin;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class PlayerImpl implements Player {
    private final String name;
    private final int entityId = Ids.next();
    private final PlayerInventoryImpl inventory = new PlayerInventoryImpl(this);
    private final InventoryView ownView = new InventoryView(new InventoryImpl(this, 5, "container.crafting", true), inventory, this);
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private final List<PotionEffect> effects = new CopyOnWriteArrayList<>();
    private volatile InventoryView view = ownView;
    private volatile Location location = StandInServer.spawn();
    private volatile Vector velocity = new Vector();
    private volatile InetSocketAddress address;
    private volatile boolean op, kicked, dead, onGround = true, flying, allowFlight, sneaking, sprinting;
    private volatile float fallDistance;
    private volatile double health = 20;
    private volatile int fireTicks;

    protected PlayerImpl(String name) { this.name = name; }

    public String getName() { return name; }

    public UUID getUniqueId() { return OfflinePlayerImpl.uuid(name); }

    public int getEntityId() { return entityId; }

    public Player getPlayer() { return this; }

    public boolean isOnline() { return Bukkit.getPlayerExact(name) != null; }

    public InetSocketAddress getAddress() { return address; }

    public void setAddress(InetSocketAddress address) { this.address = address; }

    /** The CraftPlayer keeps the ping in its NMS handle. */
    public void setPing(int ping) { }

    public boolean isOp() { return op; }

    public void setOp(boolean op) { this.op = op; }

    public void addPermission(String permission) { permissions.add(permission.toLowerCase()); }

    /** As for a permission no plug-in registers: ops have it, others only when given it. */
    public boolean hasPermission(String permission) {
        if (permission == null)
            throw new IllegalArgumentException("Permission name cannot be null");
        return op || permissions.contains(permission.toLowerCase());
    }

    public void sendMessage(String message) { Console.print("[to " + name + "] " + message); }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    public boolean isOnGround() { return onGround; }

    /** A move the server accepted: updates the fall distance, and on landing applies fall damage. */
    public void moveTo(Location to, boolean ground) {
        double dy = to.getY() - location.getY();
        location = to.clone();
        onGround = ground;
        if (flying) {
            fallDistance = 0;
        } else if (!ground) {
            if (dy < 0)
                fallDistance -= (float) dy;
        } else if (fallDistance > 0) {
            float fall = fallDistance;
            fallDistance = 0;
            EntityDamageEvent e = new EntityDamageEvent(this, EntityDamageEvent.DamageCause.FALL, Math.ceil(fall - 3));
            if (fall > 3 && !StandInServer.cancelled(e, name))
                damage(e.getDamage(), "FALL");
        }
    }

    public boolean teleport(Location to) {
        if (StandInServer.cancelled(new PlayerTeleportEvent(this, getLocation(), to.clone()), name))
            return false;
        location = to.clone();
        Console.print("teleport " + name + " " + StandInServer.num(to.getX()) + " " + StandInServer.num(to.getY()) + " "
                + StandInServer.num(to.getZ()));
        StandInServer.positionPacket(this, to);
        return true;
    }

    boolean left;

    public void kickPlayer(String reason) {
        if (left) // a player who has left: nothing to kick
            return;
        if (!StandInServer.server.players.contains(this)) { // a temporary player, still logging in
            kicked = true;
            Console.print("kick " + name + ": " + reason);
            return;
        }
        PlayerKickEvent e = new PlayerKickEvent(this, reason);
        if (StandInServer.cancelled(e, name))
            return;
        Console.print("kick " + name + ": " + e.getReason());
        Log.info(name + " lost connection: " + e.getReason());
        StandInServer.quit(this);
    }

    public boolean isKicked() { return kicked; }

    public boolean isDead() { return dead; }

    public double getHealth() { return health; }

    /** Damage the server applies; at no health the player dies and the client respawns at once. */
    public void damage(double amount, String cause) {
        health = Math.max(0, health - amount);
        Console.print("damage " + name + " " + StandInServer.num(amount) + " " + cause + ", health " + StandInServer.num(health));
        for (Player viewer : Bukkit.getOnlinePlayers()) // the new health goes out in the entity's metadata (index 6)
            ProtocolLibrary.getProtocolManager().sendServerPacket(viewer, ProtocolManager.entityMetadata(getEntityId(),
                    new ArrayList<>(List.of(new WrappedWatchableObject(6, (float) health)))));
        if (health > 0)
            return;
        dead = true;
        Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(this));
        Log.info(name + " died");
        health = 20;
        dead = false;
        fallDistance = 0;
        location = StandInServer.spawn();
        Console.print("respawn " + name);
    }

    public double getEyeHeight() { return sneaking ? 1.54 : 1.62; }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects); }

    /** Adds an effect in place of one of the same type; a negative amplifier only removes. */
    public void addPotionEffect(PotionEffect effect) {
        effects.removeIf(e -> e.getType() == effect.getType());
        if (effect.getAmplifier() >= 0)
            effects.add(effect);
    }

    public Vector getVelocity() { return velocity.clone(); }

    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

    public float getFallDistance() { return fallDistance; }

    public void setFallDistance(float distance) { fallDistance = distance; }

    public int getFireTicks() { return fireTicks; }

    public void setFireTicks(int ticks) { fireTicks = ticks; }

    public Entity getVehicle() { return null; }

    public boolean isSneaking() { return sneaking; }

    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    public boolean isSprinting() { return sprinting; }

    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }

    public boolean isFlying() { return flying; }

    public boolean getAllowFlight() { return allowFlight; }

    /** Allows flight and flies, or neither. */
    public void setFlying(boolean fly) { flying = allowFlight = fly; }

    public PlayerInventory getInventory() { return inventory; }

    public ItemStack getItemInHand() { return inventory.getItemInHand(); }

    public InventoryView getOpenInventory() { return view; }

    public InventoryView openInventory(Inventory top) {
        if (view != ownView)
            closeInventory();
        InventoryView v = new InventoryView(top, inventory, this);
        if (StandInServer.cancelled(new InventoryOpenEvent(v), name))
            return null;
        view = v;
        Console.print("open inventory " + name + ": " + top);
        return v;
    }

    /** 0 for the player's own inventory, 1 for an opened one. */
    public int windowId() { return view == ownView ? 0 : 1; }

    public void closeInventory() {
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        view = ownView;
        Console.print("close inventory " + name);
    }

    public void updateInventory() { }

    @Override
    public String toString() { return getClass().getSimpleName() + "{name=" + name + "}"; }
}
