package npc;

final class LocationUpdater implements Runnable {
    private DamageGuard owner;

    LocationUpdater(DamageGuard damageGuard) {
        this.owner = damageGuard;
    }

    @Override
    public final void run() {
        DamageGuard.refreshAllLocations(this.owner);
    }
}
