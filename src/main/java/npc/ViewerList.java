package npc;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.entity.Player;

public final class ViewerList {
    private ArrayList viewers = new ArrayList();

    public final void addViewer(ViewerEntry viewer) {
        this.viewers.add(viewer);
    }

    private void removeOffline(Player target) {
        Iterator iterator = this.viewers.iterator();
        while (iterator.hasNext()) {
            ViewerEntry viewerEntry = (ViewerEntry)iterator.next();
            if (!viewerEntry.player.isOnline()) {
                this.viewers.remove(viewerEntry.player);
            }
            if (viewerEntry.player == target) {
                this.viewers.remove(target);
            }
        }
    }

    private boolean hasViewer(Player target) {
        Iterator iterator = this.viewers.iterator();
        ViewerEntry viewerEntry;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            viewerEntry = (ViewerEntry)iterator.next();
            if (!viewerEntry.player.isOnline()) {
                this.viewers.remove(viewerEntry.player);
            }
        } while (viewerEntry.player != target);
        return true;
    }

    public final ViewerEntry findViewer(Player target) {
        Iterator iterator = this.viewers.iterator();
        ViewerEntry viewerEntry;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            viewerEntry = (ViewerEntry)iterator.next();
            if (!viewerEntry.player.isOnline()) {
                this.viewers.remove(viewerEntry.player);
            }
        } while (viewerEntry.player != target);
        return viewerEntry;
    }
}
