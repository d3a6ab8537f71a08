/*
 * Holds per-player fall values that MoveGuard reads through GroundCheck.
 */
package npc;

public final class FallSettings {
	public double fallOffset;
	public double threshold;

}
