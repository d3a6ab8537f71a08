package npc;

import java.util.ArrayList;

// One player's kill-aura sample: where the player stood and looked at each hit, the entity hit and where it was, and the counts of attack and swing packets.
final class SharedState {
    ArrayList queue = new ArrayList();
    ArrayList pending = new ArrayList();
    ArrayList active = new ArrayList();
    int count;
    int index;

    SharedState(KillAuraListener owner, byte unused) {
    }
}
