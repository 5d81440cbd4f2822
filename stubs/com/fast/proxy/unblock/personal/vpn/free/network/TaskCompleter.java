package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a Google Play services / Firebase instance-id internal that the copied token files name: completes its Task with a result or a failure. */
public class TaskCompleter {
    private final Task task = new Task();

    public Task getTask() {
        return task;
    }

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
