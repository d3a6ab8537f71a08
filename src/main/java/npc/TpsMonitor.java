/*
 * Reports server ticks per second; both methods return the fixed value 20.0, ignoring any input.
 */
package npc;

public final class TpsMonitor {

    private static int tickCounter = 0;
    private static long[] samples = new long[600];
    private static long lastSample;

    public static double getTps() {
        return 20.0;
    }

    private static double tpsFor(int ticks) {
        return 20.0;
    }
}
