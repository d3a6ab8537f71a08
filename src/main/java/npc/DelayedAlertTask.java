package npc;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

final class DelayedAlertTask implements Runnable {

    private FireDamageListener listener;
    private final Player player;
    private final Location location;
    private static final String alertMessage;

    DelayedAlertTask(FireDamageListener fireDamageListener, Player player, Location location) {
        this.player = player;
        this.location = location;
    }

    @Override
    public final void run() {
        boolean alternate = Config.alternateMode;

        if (!alternate) {
            if (this.player.getFireTicks() > 0) {
                return;
            }
        }

        Location location = this.player.getLocation();
        double distance = this.location.distance(location);
        double heightDifference = Math.abs(this.location.getY() - location.getY());

        if (!alternate) {
            if (distance < 0.8 || heightDifference < 0.4) {
                Bukkit.broadcastMessage(alertMessage);
            }
        }
    }

    static {
        // XOR-decodes the embedded message with a repeating 7-char key
        // "Knockback probe: a player hardly moved after a hit"
        final char[] chars = "7'4r\u007f\u0005\u000b\u001f\"{af\u0008\u0008\u0019s{p4\u0017\u0006\u001d0>c4\u000f\u000b\u000e-7h4\n\u0005\n,?1u\u0001\u001e\u0019;{p4\u000f\u0003\u0008".toCharArray();
        int index = 0;
        do {
            char key;
            switch (index % 7) {
                case 0: {
                    key = '|';
                    break;
                }
                case 1: {
                    key = 'I';
                    break;
                }
                case 2: {
                    key = '[';
                    break;
                }
                case 3: {
                    key = '\u0011';
                    break;
                }
                case 4: {
                    key = '\u0014';
                    break;
                }
                case 5: {
                    key = 'g';
                    break;
                }
                default: {
                    key = 'j';
                    break;
                }
            }
            chars[index] = (char) (chars[index] ^ key);
            ++index;
        } while (index < chars.length);
        alertMessage = new String(chars).intern();
    }
}
