package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class PacketGuard extends PacketAdapter {

    private KeepAliveCheck check;
    private static final String[] configKeys;

    static {
        // Each segment of the packed string is XOR-decoded with a repeating seven-value key
        String[] keys = new String[2];
        int count = 0;
        // "ping.spoof-probe-limit", "ping.max-ping"
        String packed = "\u0011~\u0009cjk\u0003\u000ex\u0001)4j\u001c\u0003rJh-u\u001a\u0015\r\u0011~\u0009cju\u0012\u0019:\u0017m*\u007f";
        int packedLength = packed.length();
        char segmentLength = '\u0016';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 97;
                        break;
                    case 1:
                        mask = 23;
                        break;
                    case 2:
                        mask = 103;
                        break;
                    case 3:
                        mask = 4;
                        break;
                    case 4:
                        mask = 68;
                        break;
                    case 5:
                        mask = 24;
                        break;
                    default:
                        mask = 115;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            keys[count++] = new String(chars).intern();
            offset += segmentLength;
            if (offset >= packedLength) {
                break;
            }
            segmentLength = packed.charAt(offset);
        }
        configKeys = keys;
    }

    PacketGuard(KeepAliveCheck check, Plugin plugin, PacketType[] types) {
        super(plugin, types);
        this.check = check;
    }

    public final void onPacketReceiving(PacketEvent event) {
        boolean isRunning = Config.enabled;
        if (!Config.PING.isEnabled()) {
            return;
        }

        Player player = event.getPlayer();
        boolean skip = player.hasPermission(Config.PING.permission);
        if (!isRunning) {
            if (skip || player.isOp()) {
                return;
            }

            // Dead players are marked as pending
            if (player.isDead() && !this.check.respawningPlayers.contains(player)) {
                this.check.respawningPlayers.add(player);
            }

            // Living pending players get a grace period; once it has run out they are cleared
            if (!player.isDead() && this.check.respawningPlayers.contains(player)) {
                if (!this.check.respawnGraceEnds.containsKey(player)) {
                    this.check.respawnGraceEnds.put(player, System.currentTimeMillis() + 10000L);
                } else if ((Long) this.check.respawnGraceEnds.get(player) < System.currentTimeMillis()) {
                    if (this.check.respawningPlayers.contains(player)) {
                        this.check.respawningPlayers.remove(player);
                    }

                    if (this.check.respawnGraceEnds.containsKey(player)) {
                        this.check.respawnGraceEnds.remove(player);
                    }
                }
            }

            skip = player.isDead();
        }

        if (skip) {
            return;
        }

        int ping = this.check.respawningPlayers.contains(player) ? 1 : 0;
        if (!isRunning) {
            if (ping != 0 || this.check.respawnGraceEnds.containsKey(player)) {
                return;
            }

            ping = PingChecker.getPing(player);
        }

        FileConfiguration config = AntiCheatPlugin.getSettings();
        int limit = config.getInt(configKeys[1]);
        if (!isRunning) {
            if (ping >= limit) {
                Messenger.punish(player, Config.PING);
            }

            ping = PingChecker.getPing(player);
            limit = AntiCheatPlugin.getSettings().getInt(configKeys[0]);
        }

        if (ping >= limit) {
            Bukkit.getScheduler().runTaskAsynchronously(AntiCheatPlugin.getPlugin(), new ReachCheckTask(this, player));
        }
    }
}
