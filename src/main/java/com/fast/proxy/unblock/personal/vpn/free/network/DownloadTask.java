/*
 * A task that downloads a URL to a cache path through its own CachedDownloadTask group and reports
 * the outcome to an optional CacheListener. Two downloads of the same URL and path count as the
 * same task, so the dispatcher can merge them onto one group and one download.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.text.TextUtils;

public final class DownloadTask extends CallbackTask {
    public CacheListener listener;

    public interface CacheListener {

        void onFinished();

        void onFailed(ErrorInfo error);
    }

    public DownloadTask(Context context, String url, String cachePath) {
        super(new CachedDownloadTask(context, url, cachePath));
    }

    @Override
    public void finish() {
        // The state is updated and the task released before the listener hears of it.
        super.finish();
        if (this.listener != null) {
            this.listener.onFinished();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing the listener means a cancelled download calls neither callback.
        this.listener = null;
    }

    @Override
    public void fail(ErrorInfo error) {
        super.fail(error);
        if (this.listener != null) {
            this.listener.onFailed(error);
        }
    }

    public boolean isSameTask(Task2 task) {
        boolean isSameTask = false;
        // Only tasks of this exact class are compared, so the casts below hold; TextUtils.equals
        // also treats two nulls as equal.
        if (getClass() == task.getClass()) {
            CachedDownloadTask thisGroup = (CachedDownloadTask) this.group;
            CachedDownloadTask anotherGroup = (CachedDownloadTask) ((DownloadTask) task).group;
            isSameTask = TextUtils.equals(thisGroup.url, anotherGroup.url) && TextUtils.equals(thisGroup.cachePath, anotherGroup.cachePath);
        }
        return isSameTask;
    }
}
