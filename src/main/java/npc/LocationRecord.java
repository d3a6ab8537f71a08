package npc;

import org.bukkit.Location;

public final class LocationRecord
{
    int entityId;
    int typeId;
    Location location;
    boolean invisible;
    
    public LocationRecord(final int entityId, final int typeId, final Location location, final boolean invisible) {
        this.entityId = entityId;
        this.typeId = typeId;
        this.location = location;
        this.invisible = invisible;
    }
    
    public final int getEntityId() {
        return this.entityId;
    }
    
    public final int getTypeId() {
        return this.typeId;
    }
    
    public final Location getLocation() {
        return this.location;
    }
    
    public final boolean isInvisible() {
        return this.invisible;
    }
}
