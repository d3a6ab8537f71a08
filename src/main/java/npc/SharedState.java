package npc;

import java.util.ArrayList;

// One player's kill-aura sample: where the player stood and looked at each hit, the entity hit and where it was, and the counts of attack and swing packets.
final class SharedState {
    ArrayList attackerLocations = new ArrayList();
    ArrayList targets = new ArrayList();
    ArrayList targetLocations = new ArrayList();
    int attacks;
    int swings;

    SharedState(KillAuraListener owner, byte unused) {
    }
}
