package npc;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class ConnectionRecord {
    public long firstSeen;
    public FakeEntity blockedHosts;
    public FakeEntity recentAttempts;
    public FakeEntity lastAttempt;
    public FakeEntity verified;
    public FakeEntity pendingRequests;
    public FakeEntity connectionCount;
    public LivingEntity entity;
    public Player player;
    private DamageGuard guard;

    public ConnectionRecord(DamageGuard guard) {}

    public ConnectionRecord() {}
}
