package npc;

final class PlayerTrackingTask implements Runnable {
    private DecoyManager manager;

    PlayerTrackingTask(DecoyManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.updateDecoys();
    }
}
