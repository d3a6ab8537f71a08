package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public final class KillAuraListener extends PluginMain {

    HashMap playerHits = new HashMap();
    private HashMap lastHitTimes = new HashMap();
    private static final String[] messages;

    static {
        // Splits two packed strings into length-prefixed chunks and XOR-decodes each chunk
        final String[] array = new String[4];
        int count = 0;
        // "§7Misses: ", "§7Aim accuracy: " | "§7Arm swings: ", "§7Hit packets: "
        String packed = "\u00c9\u0010D#\u0019xq\u001d\u001d)\u0010\u00c9\u0010H#\u0007+u\rD|8\u000bhmT\u0007";
        int length = "\u00c9\u0010D#\u0019xq\u001d\u001d)\u0010\u00c9\u0010H#\u0007+u\rD|8\u000bhmT\u0007".length();
        char chunkLength = '\n';
        int position = -1;
        boolean secondPart = false;
        while (true) {
            position++;
            final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                char key;
                switch (index % 7) {
                    case 0: {
                        key = 'n';
                        break;
                    }
                    case 1: {
                        key = '\'';
                        break;
                    }
                    case 2: {
                        key = '\t';
                        break;
                    }
                    case 3: {
                        key = 'J';
                        break;
                    }
                    case 4: {
                        key = 'j';
                        break;
                    }
                    case 5: {
                        key = '\u000b';
                        break;
                    }
                    default: {
                        key = '\u0014';
                        break;
                    }
                }
                chars[index] = (char) (chars[index] ^ key);
                ++index;
            } while (index < chars.length);
            array[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < length) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "\u00c9\u0010H8\u0007+g\u0019Ng-\u001914\u000f\u00c9\u0010A#\u001e+d\u000fDb/\u001ex.N";
            length = "\u00c9\u0010H8\u0007+g\u0019Ng-\u001914\u000f\u00c9\u0010A#\u001e+d\u000fDb/\u001ex.N".length();
            chunkLength = '\u000e';
            position = -1;
            secondPart = true;
        }
        messages = array;
    }

    public KillAuraListener() {
        super(Config.current);
    }

    @Override
    public final void onEnable() {
        try {
            ProtocolLibrary.getProtocolManager().addPacketListener(new PacketCounter(this, AntiCheatPlugin.getPlugin(), new PacketType[] { PacketType.Play.Client.USE_ENTITY, PacketType.Play.Client.ARM_ANIMATION }));
        }
        catch (Exception e) {
        }
    }

    @Override
    public final void onPlayerInteract(PlayerInteractEvent playerInteractEvent) {
        if (playerInteractEvent.getPlayer().hasPermission(Config.current.permission)) {
            return;
        }
    }

    @Override
    public final void onEntityDamage(EntityDamageByEntityEvent entityDamageByEntityEvent) {
        boolean alternate = Config.alternateMode;
        boolean passed = Config.current.isEnabled();
        if (!alternate) {
            if (!passed) {
                return;
            }
            if (!(entityDamageByEntityEvent.getEntity() instanceof LivingEntity)) {
                return;
            }
            passed = entityDamageByEntityEvent.getDamager() instanceof Player;
        }
        if (!passed) {
            return;
        }
        Player player = (Player) entityDamageByEntityEvent.getDamager();
        boolean result = player.hasPermission(Config.current.permission);
        if (!alternate) {
            if (result) {
                return;
            }
            result = this.playerHits.containsKey(player);
        }
        if (!result) {
            this.playerHits.put(player, new SharedState(this, (byte) 0));
            return;
        }
        long now = System.currentTimeMillis();
        Object recorded = ((SharedState) this.playerHits.get(player)).attackerLocations;
        final SharedState sharedState;
        if (!alternate && ((ArrayList) recorded).size() >= 8) {
            this.lastHitTimes.put(player, now);
            sharedState = (SharedState) this.playerHits.get(player);
        } else {
            if (!alternate) {
                recorded = this.playerHits.get(player);
            }
            sharedState = (SharedState) recorded;
            if (!alternate) {
                Entity target = entityDamageByEntityEvent.getEntity();
                if (target == null) {
                    return;
                }
                sharedState.targets.add(target);
                sharedState.targetLocations.add(target.getLocation());
                sharedState.attackerLocations.add(player.getLocation());
                this.playerHits.put(player, sharedState);
                return;
            }
        }

        // Compare each recorded player rotation with the exact rotation towards the hit entity
        int count = 0;
        float total = 0;
        final Iterator iterator = sharedState.attackerLocations.iterator();
        while (iterator.hasNext()) {
            final Location location = (Location) iterator.next();
            ++count;
            final float yaw = yawTowards(player, (Entity) sharedState.targets.get(count - 1));
            final float pitch = pitchTowards(player, (Entity) sharedState.targets.get(count - 1));
            total += Math.abs(location.getYaw() - yaw) + Math.abs(location.getPitch() - pitch);
        }
        if (count != 0) {
            Bukkit.broadcastMessage(messages[3] + sharedState.attacks);
            Bukkit.broadcastMessage(messages[2] + sharedState.swings);
            final float difference = sharedState.swings - sharedState.attacks;
            Bukkit.broadcastMessage(messages[0] + difference);
            final float average = total / count;
            final float deviation = average * 100.0f / 540.0f;
            Bukkit.broadcastMessage(messages[1] + (100.0f - deviation) + "");
        }
        this.playerHits.put(player, new SharedState(this, (byte) 0));
    }

    private static float yawTowards(Player player, Entity entity) {
        double x = entity.getLocation().getX() - player.getLocation().getX();
        double z = entity.getLocation().getZ() - player.getLocation().getZ();
        float yaw = (float) Math.toDegrees(-Math.atan(x / z));
        if (z < 0.0 && x < 0.0) {
            yaw = (float) (90.0 + Math.toDegrees(Math.atan(z / x)));
        } else if (z < 0.0 && x > 0.0) {
            yaw = (float) (-90.0 + Math.toDegrees(Math.atan(z / x)));
        }
        return yaw;
    }

    private static float pitchTowards(Player player, Entity entity) {
        double x = entity.getLocation().getX() - player.getLocation().getX();
        double z = entity.getLocation().getZ() - player.getLocation().getZ();
        double y = entity.getLocation().getY() + ((LivingEntity) entity).getEyeHeight() / 1.4 - player.getLocation().getY()
                - player.getEyeHeight() / 1.4;
        double horizontal = Math.sqrt(x * x + z * z);
        return (float) -Math.toDegrees(Math.atan(y / horizontal));
    }

    static HashMap getPlayerHits(final KillAuraListener killAuraListener) {
        return killAuraListener.playerHits;
    }
}
