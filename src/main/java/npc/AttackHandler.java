/*
 * Handles a client entity-use packet and counts how often a player who lacks the decoy permission
 * and is not an operator attacks their own decoy entity, ignoring hits that come within a
 * configured cooldown. Per-player state lives in maps on the handler returned by
 * PacketReceiveListener.getHandler: the last counted hit time, a pending-hit counter used while
 * the player is not in targetPlayers, and a second counter in invisibleDecoys. When either counter
 * passes the configured threshold, the configured commands run with a CheckEntry and the player's
 * entries are cleared. Delayed tasks scheduled on the Bukkit scheduler take their delays from the
 * two keys built in the static initializer.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

final class AttackHandler implements Runnable {
    /**
     * Package-private and also returned by getPlugin, so the tasks this class schedules, which
     * receive this handler, can reach the listener's shared maps.
     */
    final PacketReceiveListener plugin;
    private final PacketEvent event;
    private static final String[] configKeys;

    AttackHandler(PacketReceiveListener plugin, PacketEvent event) {
        this.plugin = plugin;
        this.event = event;
    }

    static PacketReceiveListener getPlugin(AttackHandler handler) {
        return handler.plugin;
    }

    @Override
    public final void run() {
        if (!Config.DECOY.isEnabled()) {
            return;
        }
        if (this.event.getPacketType() != PacketType.Play.Client.USE_ENTITY) {
            return;
        }
        PacketContainer packetContainer = this.event.getPacket();
        // Only the first action field is read; anything other than an attack ends the check here.
        EnumWrappers.EntityUseAction entityUseAction = packetContainer.getEntityUseActions().read(0);
        if (!entityUseAction.equals(EnumWrappers.EntityUseAction.ATTACK)) {
            return;
        }
        Player player = this.event.getPlayer();
        if (player.hasPermission(Config.DECOY.permission)) {
            return;
        }
        if (player.isOp()) {
            return;
        }
        // The first integer field of the packet is compared against the decoy's entity id below.
        int targetId = this.event.getPacket().getIntegers().read(0);
        if (!PacketReceiveListener.getHandler(this.plugin).decoys.containsKey(player)) {
            return;
        }
        // Only attacks on this player's own decoy count
        if (PacketReceiveListener.getHandler(this.plugin).decoys.get(player).getEntityId() != targetId) {
            return;
        }
        // The first counted hit only records its time, so the cooldown applies from the second hit
        // on.
        if (!PacketReceiveListener.getHandler(this.plugin).spawnedDecoys.containsKey(player)) {
            PacketReceiveListener.getHandler(this.plugin).spawnedDecoys.put(player, System.currentTimeMillis());
        } else {
            long lastHit = PacketReceiveListener.getHandler(this.plugin).spawnedDecoys.get(player);
            long now = System.currentTimeMillis();
            // Ignore attacks that come before the configured cooldown has passed
            if (lastHit + AntiCheatPlugin.getSettings().getLong(Config.DECOY.keys[0]) > now) {
                return;
            }
            PacketReceiveListener.getHandler(this.plugin).spawnedDecoys.put(player, now);
        }
        // A player not in targetPlayers is counted in pendingDecoys instead of the fight counter.
        if (!PacketReceiveListener.getHandler(this.plugin).targetPlayers.containsKey(player)) {
            if (!PacketReceiveListener.getHandler(this.plugin).pendingDecoys.containsKey(player)) {
                PacketReceiveListener.getHandler(this.plugin).pendingDecoys.put(player, 1);
                // The delay is read from the first derived key and, as with any runTaskLater call,
                // is measured in server ticks.
                Bukkit.getScheduler().runTaskLater(AntiCheatPlugin.getPlugin(), new RemoveViewerTask(this, player), AntiCheatPlugin.getSettings().getLong(configKeys[0]));
            } else {
                PacketReceiveListener.getHandler(this.plugin).pendingDecoys.put(player, PacketReceiveListener.getHandler(this.plugin).pendingDecoys.get(player) + 1);
                int pending = PacketReceiveListener.getHandler(this.plugin).pendingDecoys.get(player);
                // The counter must exceed the threshold minus one, so a threshold of 3 fires on
                // the third counted pending hit.
                if (pending > AntiCheatPlugin.getSettings().getInt(Config.DECOY.keys[1]) - 1) {
                    // The detail text is the third key, the current count and the fourth key
                    // joined together; -1 and 1 are passed as they stand.
                    CommandRunner.runConfiguredCommands(new CheckEntry(Config.DECOY, player.getName(), -1, Config.DECOY.keys[2] + PacketReceiveListener.getHandler(this.plugin).pendingDecoys.get(player) + Config.DECOY.keys[3], 1));
                    if (PacketReceiveListener.getHandler(this.plugin).pendingDecoys.containsKey(player)) {
                        PacketReceiveListener.getHandler(this.plugin).pendingDecoys.remove(player);
                    }
                    if (PacketReceiveListener.getHandler(this.plugin).decoys.containsKey(player)) {
                        PacketReceiveListener.getHandler(this.plugin).decoys.remove(player);
                    }
                    if (PacketReceiveListener.getHandler(this.plugin).targetPlayers.containsKey(player)) {
                        PacketReceiveListener.getHandler(this.plugin).targetPlayers.remove(player);
                    }
                    if (PacketReceiveListener.getHandler(this.plugin).livingTargets.containsKey(player)) {
                        PacketReceiveListener.getHandler(this.plugin).livingTargets.remove(player);
                    }
                    if (PacketReceiveListener.getHandler(this.plugin).invisibleDecoys.containsKey(player)) {
                        PacketReceiveListener.getHandler(this.plugin).invisibleDecoys.remove(player);
                    }
                }
            }
        }
        // A hit on the decoy moves the player out of the target maps and into fight counting;
        // after the flag at 73 the player is no longer in targetPlayers, so this branch is
        // skipped.
        if (PacketReceiveListener.getHandler(this.plugin).targetPlayers.containsKey(player)) {
            PacketReceiveListener.getHandler(this.plugin).targetPlayers.remove(player);
            PacketReceiveListener.getHandler(this.plugin).livingTargets.remove(player);
            if (!PacketReceiveListener.getHandler(this.plugin).invisibleDecoys.containsKey(player)) {
                // The counter starts at 1 and is raised again at 103 on this same hit, so the
                // first fight hit leaves it at 2.
                PacketReceiveListener.getHandler(this.plugin).invisibleDecoys.put(player, 1);
                // The cleanup task is scheduled only once per counting period, when the entry is
                // first created.
                Bukkit.getScheduler().runTaskLater(AntiCheatPlugin.getPlugin(), new PlayerCleanupTask(this, player), AntiCheatPlugin.getSettings().getLong(configKeys[1]));
            }
        }
        if (!PacketReceiveListener.getHandler(this.plugin).invisibleDecoys.containsKey(player)) {
            return;
        }
        PacketReceiveListener.getHandler(this.plugin).invisibleDecoys.put(player, PacketReceiveListener.getHandler(this.plugin).invisibleDecoys.get(player) + 1);
        int hits = PacketReceiveListener.getHandler(this.plugin).invisibleDecoys.get(player);
        // With a threshold of 3 the count goes 2, then 3, so the second counted fight hit passes 3
        // > 2 and fires.
        if (hits > AntiCheatPlugin.getSettings().getInt(Config.DECOY.keys[1]) - 1) {
            CommandRunner.runConfiguredCommands(new CheckEntry(Config.DECOY, player.getName(), -1, Config.DECOY.keys[2] + PacketReceiveListener.getHandler(this.plugin).invisibleDecoys.get(player) + Config.DECOY.keys[3], 1));
            if (PacketReceiveListener.getHandler(this.plugin).pendingDecoys.containsKey(player)) {
                PacketReceiveListener.getHandler(this.plugin).pendingDecoys.remove(player);
            }
            if (PacketReceiveListener.getHandler(this.plugin).decoys.containsKey(player)) {
                PacketReceiveListener.getHandler(this.plugin).decoys.remove(player);
            }
            if (PacketReceiveListener.getHandler(this.plugin).targetPlayers.containsKey(player)) {
                PacketReceiveListener.getHandler(this.plugin).targetPlayers.remove(player);
            }
            if (PacketReceiveListener.getHandler(this.plugin).livingTargets.containsKey(player)) {
                PacketReceiveListener.getHandler(this.plugin).livingTargets.remove(player);
            }
            // Reached only after the flag, and this map was already checked at 100, so the entry
            // is removed here.
            if (!PacketReceiveListener.getHandler(this.plugin).invisibleDecoys.containsKey(player)) {
                return;
            }
            PacketReceiveListener.getHandler(this.plugin).invisibleDecoys.remove(player);
        }
    }

    static {
        // The packed string holds exactly two keys, so the array has two slots.
        String[] stringArray = new String[2];
        int n = 0;
        // "decoy.pending-hit-reset-ticks", "decoy.fight-hit-reset-ticks"
        String string = "|y`]t>`}rg[cw=puw\u001f\u007fuc}h.Fds{k\u001b|y`]t>vq{kF xyl1qW~ud5hjQfc";
        int length = string.length();
        // The first chunk's length comes from this char; each later length is read from the one
        // character placed right after the previous chunk.
        int chunkLength = '\u001d';
        // Starting at -1 means the first increment gives index 0; later increments step over the
        // length character that the previous jump landed on.
        int n3 = -1;
        while (true) {
            n3++;
            char[] cArray = string.substring(n3, n3 + chunkLength).toCharArray();
            int n2 = 0;
            // XOR every character with a 7-entry rolling key
            do {
                int key;
                // The key depends on the character's position modulo 7, so it repeats every seven
                // characters across each chunk.
                switch (n2 % 7) {
                    case 0:
                        key = 24;
                        break;
                    case 1:
                        key = 28;
                        break;
                    case 2:
                        key = 3;
                        break;
                    case 3:
                        key = 50;
                        break;
                    case 4:
                        key = 13;
                        break;
                    case 5:
                        key = 16;
                        break;
                    default:
                        key = 16;
                        break;
                }
                cArray[n2] = (char) (cArray[n2] ^ key);
                n2++;
            } while (n2 < cArray.length);
            // Interning makes each decoded key share one instance with any equal string literal.
            stringArray[n++] = new String(cArray).intern();
            // The index jumps to the character just after the chunk; when that is still inside the
            // string it supplies the next chunk's length, otherwise decoding ends.
            if ((n3 += chunkLength) < length) {
                chunkLength = string.charAt(n3);
                continue;
            }
            break;
        }
        configKeys = stringArray;
    }
}
