/*
 * Download listener for one icon or image requested by AdAdapter.loadResources. Every listener
 * from the same call shares one LoadState and the same pair list, so the callback runs once the
 * last of those downloads reports.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.List;

final class ResourceLoadListener implements DownloadTask.CacheListener {
    final AdAdapter adAdapter;
    final AdAdapter.LoadState state;
    final List pairs;
    final AdAdapter.LoadCallback callback;
    final int flag;

    ResourceLoadListener(final AdAdapter adAdapter, final AdAdapter.LoadState state, final List pairs, final AdAdapter.LoadCallback callback, final int flag) {
        super();
        this.adAdapter = adAdapter;
        this.state = state;
        this.pairs = pairs;
        this.callback = callback;
        this.flag = flag;
    }

    /**
     * Counts this download and records its error; when the count reaches the number of pairs,
     * reports failure if any download failed, with the last error recorded, or success otherwise.
     * Example: icon succeeds, image fails, and the second report reaches count 2 and passes on the
     * image error.
     */
    private void onResourceDone(final ErrorInfo errorInfo) {
        ++state.count;
        if (errorInfo != null) {
            state.result = errorInfo;
        }
        if (state.count == pairs.size() && callback != null) {
            if (state.result == null) {
                callback.onLoaded(adAdapter);
            }
            else {
                callback.onLoadFailed(adAdapter, state.result);
            }
        }
    }

    @Override
    public final void onFailed(final ErrorInfo errorInfo) {
        ErrorInfo errorInfo2;
        // A null error is replaced by AdErrors.fromCode(21), so the download still counts as
        // failed.
        if (errorInfo != null) {
            errorInfo2 = errorInfo;
        }
        else {
            errorInfo2 = AdErrors.fromCode(21);
        }
        this.onResourceDone(errorInfo2);
        if (Logger2.isDebuggable()) {
            Logger2.debugWithTag("AdAdapter", "load resource(" + ((flag == AdAdapter.iconFlag) ? "icon" : "image") + ") failed : " + errorInfo);
        }
    }

    @Override
    public final void onFinished() {
        this.onResourceDone(null);
        Logger2.debugWithTag("AdAdapter", "load resource(" + ((flag == AdAdapter.iconFlag) ? "icon" : "image") + ") success");
    }
}
