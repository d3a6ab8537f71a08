/*
 * Carries the source player, display name, location and invisibility used to build a fake player.
 * The fields are package-visible, which lets FakePlayer2.teleport update the location in place.
 */
package npc;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class NpcData {
	Player player;
	String name;
	Location location;
	boolean invisible;

	public NpcData(Player player, String name, Location location, boolean invisible) {
		this.player = player;
		this.name = name;
		this.location = location;
		this.invisible = invisible;
	}
	public final Player getPlayer() {
		return this.player;
	}

	public final String getName() {
		return this.name;
	}

	public final Location getLocation() {
		return this.location;
	}

	public final boolean isInvisible() {
		return this.invisible;
	}
}
