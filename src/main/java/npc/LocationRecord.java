package npc;

import org.bukkit.Location;

public final class LocationRecord
{
    int x;
    int y;
    Location location;
    boolean flag;
    
    public LocationRecord(final int x, final int y, final Location location, final boolean flag) {
        this.x = x;
        this.y = y;
        this.location = location;
        this.flag = flag;
    }
    
    public final int getX() {
        return this.x;
    }
    
    public final int getY() {
        return this.y;
    }
    
    public final Location getLocation() {
        return this.location;
    }
    
    public final boolean getFlag() {
        return this.flag;
    }
}
