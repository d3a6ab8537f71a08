package npc;

import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;

final class KickTask implements Runnable {
    private PacketGuard2 handler;
    private final PacketEvent event;
    private static final String keyName;

    KickTask(PacketGuard2 handler, PacketEvent event) {
        this.event = event;
    }

    @Override
    public final void run() {
        boolean altMode = Config.altMode;
        Player player = this.event.getPlayer();
        if (!altMode) {
            if (!player.isOnline()) return;
            player = this.event.getPlayer();
        }
        player.kickPlayer(keyName);
    }

    static {
        // The kick text is stored XOR-encoded with a repeating seven-step mask
        // "You were kicked by the bot verification."
        char[] chars = "\u0011\u0015![4]R-Z?\u0012 SE,Z6\u0002cLH-Z6\u00147\u0018V-\u0008=\u001d*[A<\u0013;\u0015m".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 72;
                    break;
                case 1:
                    mask = 122;
                    break;
                case 2:
                    mask = 84;
                    break;
                case 3:
                    mask = 123;
                    break;
                case 4:
                    mask = 67;
                    break;
                case 5:
                    mask = 56;
                    break;
                default:
                    mask = 32;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        keyName = new String(chars).intern();
    }
}
