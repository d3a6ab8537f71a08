package npc;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class ConnectionRecord {
    public long firstSeen;
    public FakePlayerApi blockedHosts;
    public FakePlayerApi recentAttempts;
    public FakePlayerApi lastAttempt;
    public FakePlayerApi verified;
    public FakePlayerApi pendingRequests;
    public FakePlayerApi connectionCount;
    public LivingEntity entity;
    public Player player;
    private DamageGuard guard;

    public ConnectionRecord(DamageGuard guard) {}

    public ConnectionRecord() {}

    // true when the id is one of the fake players this record holds
    public boolean holds(int entityId) {
        FakePlayerApi[] fakes = new FakePlayerApi[]{this.blockedHosts, this.recentAttempts, this.lastAttempt, this.verified, this.pendingRequests, this.connectionCount};
        for (int i = 0; i < fakes.length; i++) {
            if (fakes[i] != null && fakes[i].getEntityId() == entityId) {
                return true;
            }
        }
        return false;
    }
}
