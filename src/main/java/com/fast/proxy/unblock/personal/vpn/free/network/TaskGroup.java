/*
 * Shared work behind one or more Task2 handles. The first task to start moves the group from IDLE
 * to RUNNING and calls the subclass dispatch. The subclass reports the outcome with finishAllTasks
 * or failAllTasks, and each posts one pass over a snapshot of the tasks on the calling thread's
 * Looper. Each task then ends and leaves the group, and the last one to leave cancels it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.List;

public abstract class TaskGroup {

    protected DelayedTask2 timer;
    protected final List<Task2> tasks = new ArrayList<Task2>();
    protected int state = TaskState.IDLE;
    protected boolean active = false;

    public void cancel() {
        state = TaskState.CANCELLED;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public abstract void dispatch();

    protected final void finishAllTasks() {
        active = true;
        state = TaskState.FINISHED;
        // Only the first outcome is delivered: once a timer exists, later finish or fail calls
        // only overwrite state, until cancel clears the timer.
        if (timer == null) {
            timer = new DelayedTask2();
            timer.scheduleNow(new Runnable() {
                @Override
                public void run() {
                    // A snapshot is needed because each finish removes its task from this list.
                    List<Task2> list = new ArrayList<Task2>(tasks);
                    for (Task2 task : list) {
                        task.finish();
                    }
                }
            });
        }
    }


    protected final void failAllTasks(final ErrorInfo error) {
        state = TaskState.FAILED;
        if (timer == null) {
            timer = new DelayedTask2();
            timer.scheduleNow(new Runnable() {
                @Override
                public void run() {
                    List<Task2> list = new ArrayList<Task2>(tasks);
                    for (Task2 task : list) {
                        task.fail(error);
                    }
                }
            });
        }
    }

    protected final int getState() {
        return state;
    }

    final void addTask(Task2 task) {
        // Adding a task that is already present is ignored.
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
    }

    final void removeTask(Task2 task) {
        tasks.remove(task);
        // The last task to leave cancels the group, which in UrlRequestTask also cancels the HTTP
        // request.
        if (tasks.isEmpty()) {
            cancel();
        }
    }

    protected final void start() {
        if (state == TaskState.IDLE) {
            state = TaskState.RUNNING;
            dispatch();
        }
    }

}
