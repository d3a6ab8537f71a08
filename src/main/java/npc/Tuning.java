/*
 * Holds numeric values as public static non-final fields, so any class can read or change them at
 * runtime.
 */
package npc;

public final class Tuning {
	public static double constantJ = 1.2999;
	public static double constantL = 1.55;
    public static double constantB = 2.1476;
    public static double constantF = 1.24668;
    public static double constantI = 0.6;
    public static double constantH = 0.5;
    public static double constantD = 2.175;
    public static double constantG = 2.2;
    public static double constantA = 0.52;
    @SuppressWarnings("unused")
	private static double constantK;
    public static double constantC = 1.8;
    public static double constantE = 1.35;

}
