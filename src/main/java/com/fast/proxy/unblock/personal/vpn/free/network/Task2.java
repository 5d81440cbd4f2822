/*
 * One caller's handle on shared work done by a TaskGroup. A task moves from IDLE to RUNNING once,
 * through start, which also starts its group. It ends as FINISHED, FAILED or CANCELLED, and each
 * of these ends by leaving the group and telling its dispatcher, so the next waiting work can
 * begin.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public abstract class Task2 {
    public Object tag;
    TaskDispatcher dispatcher;
    protected int state = TaskState.IDLE;
    protected TaskGroup group;
    private TaskListener listener;
    private DelayedTask2 timer;

    public void finish() {
        state = TaskState.FINISHED;
        this.release();
    }

    public final void start() {
        // Calling start again, or after the task has ended, does nothing.
        if (state == TaskState.IDLE) {
            state = TaskState.RUNNING;
            group.start();
        }
    }

    public void cancel() {
        state = TaskState.CANCELLED;
        this.release();
    }

    public void fail(ErrorInfo error) {
        state = TaskState.FAILED;
        this.release();
    }

    protected final TaskGroup getGroup() {
        return group;
    }

    final void setGroup(TaskGroup taskGroup) {
        // Leaving the old group cancels that group if this was its last task.
        group.removeTask(this);
        group = taskGroup;
        // Takes on the new group's state, so a task merged into a running group is already RUNNING
        // and start will not restart the group.
        state = group.getState();
        group.addTask(this);
    }

    protected Task2(TaskGroup taskGroup) {
        group = taskGroup;
        group.addTask(this);
    }

    /**
     * Returning false means tasks are never merged unless a subclass overrides this.
     */
    public boolean isSameTask(Task2 otherTask) {
        return false;
    }

    private void release() {

        listener = null;
        // Removing the last task cancels the group.
        group.removeTask(this);

        if (dispatcher != null) {
            dispatcher.onTaskFinished(this);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

}
