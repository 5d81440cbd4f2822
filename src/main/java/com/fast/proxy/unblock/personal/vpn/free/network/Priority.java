/*
 * Priority levels, where a smaller number names a higher level, plus a comparison helper for
 * prioritized tasks.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class Priority {

	protected Priority() {
	}
	public static final int HIGH = 1;
	public static final int NORMAL = 2;
	public static final int LOW = 3;
	public static final int IDLE = 4;
	private static final int[] VALUES = { HIGH, NORMAL, LOW, IDLE };
	

	static <Y> int comparePriority(final Prioritized prioritized, final Y y) {
		int yval = NORMAL;

		if (y instanceof Prioritized) {
			yval = ((Prioritized) y).getPriority();
		}
		// Reduces to the other's priority minus this one's. For example, this HIGH (1) against LOW
		// (3) gives 2, and a non-prioritized other counts as NORMAL.
		return (yval - 1) - (prioritized.getPriority() - 1);
	}
}
