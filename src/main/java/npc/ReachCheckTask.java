package npc;

import org.bukkit.entity.Player;

final class ReachCheckTask implements Runnable {
    private PacketGuard manager;
    private final Player player;
    private static final String keyName;

    static {
        // The key is stored XOR-encoded with a repeating seven-step mask
        // "ping.spoof-probe-limit"
        char[] chars = "\u0001\u001aTrV\u0018\u001b\u001e\u001c\\8\u0008\u0019\u0004\u0013\u0016\u0017y\u0011\u0006\u0002\u0005".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 113;
                    break;
                case 1:
                    mask = 115;
                    break;
                case 2:
                    mask = 58;
                    break;
                case 3:
                    mask = 21;
                    break;
                case 4:
                    mask = 120;
                    break;
                case 5:
                    mask = 107;
                    break;
                default:
                    mask = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        keyName = new String(chars).intern();
    }

    ReachCheckTask(PacketGuard manager, Player player) {
        this.player = player;
    }

    @Override
    public final void run() {
        try {
            int ping = PingChecker.getPing(this.player) - AntiCheatPlugin.getSettings().getInt(keyName);
            int result = ping - 40;
            if (!Config.altMode) {
                if (result <= 0) return;
                Player target = this.player.getPlayer();
                // The excess ping is used as the reachability timeout in milliseconds
                result = target.getAddress().getAddress().isReachable(ping - 40) ? 1 : 0;
            }
            if (result == 0) return;
            Messenger.punish(this.player, Config.PING);
        } catch (Exception exception) {
            // ignored
        }
    }
}
