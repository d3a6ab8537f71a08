/*
 * Keeps a list of PlayerValueStore entries and looks them up by Player, comparing player objects
 * by reference. While scanning, each lookup removes entries whose player is offline. hasViewer and
 * findViewer stop at the first match, so entries after that point are not pruned.
 */
package npc;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.entity.Player;

public final class ViewerList {
    /**
     * A raw list that accepts duplicates, so one player can have several entries.
     */
    private ArrayList viewers = new ArrayList();

    public final void addViewer(PlayerValueStore viewer) {
        this.viewers.add(viewer);
    }

    /**
     * Scans the whole list, dropping every offline entry and every entry for target.
     */
    private void removeOffline(Player target) {
        Iterator iterator = this.viewers.iterator();
        while (iterator.hasNext()) {
            PlayerValueStore viewerEntry = (PlayerValueStore)iterator.next();
            if (!viewerEntry.player.isOnline()) {
                iterator.remove();
            } else if (viewerEntry.player == target) {
                iterator.remove();
            }
        }
    }

    private boolean hasViewer(Player target) {
        Iterator iterator = this.viewers.iterator();
        PlayerValueStore viewerEntry;
        // An offline entry is removed but still compared, so an offline target still counts as
        // found.
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            viewerEntry = (PlayerValueStore)iterator.next();
            if (!viewerEntry.player.isOnline()) {
                iterator.remove();
            }
        } while (viewerEntry.player != target);
        return true;
    }

    public final PlayerValueStore findViewer(Player target) {
        Iterator iterator = this.viewers.iterator();
        PlayerValueStore viewerEntry;
        // The first matching entry is returned even when it was just removed for being offline.
        // null means no match.
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            viewerEntry = (PlayerValueStore)iterator.next();
            if (!viewerEntry.player.isOnline()) {
                iterator.remove();
            }
        } while (viewerEntry.player != target);
        return viewerEntry;
    }
}
