/*
 * Holds state for one connection: when it was first seen, its entity and player, and six
 * fake-player slots named by direction, which holds searches for a given entity id.
 */
package npc;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class ConnectionRecord {
    public long firstSeen;
    public FakePlayerApi eastView;
    public FakePlayerApi westView;
    public FakePlayerApi southView;
    public FakePlayerApi northView;
    public FakePlayerApi leftView;
    public FakePlayerApi rightView;
    public LivingEntity entity;
    public Player player;
    private DamageGuard guard;

    public ConnectionRecord(DamageGuard guard) {}

    public ConnectionRecord() {}

    // true when the id is one of the fake players this record holds
    public boolean holds(int entityId) {
        // Null slots are skipped, so a record with no fake players set returns false for every id.
        FakePlayerApi[] fakes = new FakePlayerApi[]{this.eastView, this.westView, this.southView, this.northView, this.leftView, this.rightView};
        for (int i = 0; i < fakes.length; i++) {
            if (fakes[i] != null && fakes[i].getEntityId() == entityId) {
                return true;
            }
        }
        return false;
    }
}
