// Stand-in server (not the real Minecraft server): a player known by name only, not online.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class OfflinePlayerImpl implements OfflinePlayer {
    private final String name;

    public OfflinePlayerImpl(String name) { this.name = name; }

    /** The offline-mode id of a name. */
    public static UUID uuid(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    public String getName() { return name; }

    public UUID getUniqueId() { return uuid(name); }

    public boolean isOnline() { return false; }

    public Player getPlayer() { return null; }
}
