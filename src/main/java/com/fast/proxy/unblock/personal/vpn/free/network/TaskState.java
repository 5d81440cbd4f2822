/*
 * Integer states for tasks and groups: IDLE becomes RUNNING on start, and FINISHED, FAILED and
 * CANCELLED are the end states set by finish, fail and cancel.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class TaskState {
    public static final int CANCELLED = 5;
    public static final int FAILED = 4;
    public static final int FINISHED = 3;
    public static final int IDLE = 1;
    public static final int RUNNING = 2;
    private static final int[] values = new int[]{IDLE, RUNNING, FINISHED, FAILED, CANCELLED};

    private TaskState() {
    }
}
