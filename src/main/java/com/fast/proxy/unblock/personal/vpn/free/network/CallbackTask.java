/*
 * Task base that drops its progress and result listeners on cancel, while finish and fail only
 * pass through to Task2. Neither listener interface declares any methods.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public class CallbackTask extends Task2 {
    private CallbackTask.ProgressListener progressListener;
    public CallbackTask.ResultListener resultListener;

    protected CallbackTask(TaskGroup taskGroup) {
        super(taskGroup);
    }

    public void finish() {
        super.finish();
    }

    public void cancel() {
        super.cancel();
        this.progressListener = null;
        this.resultListener = null;
    }

    public void fail(ErrorInfo error) {
        super.fail(error);
    }

    public interface ResultListener {

    }

    public interface ProgressListener {

    }
}
