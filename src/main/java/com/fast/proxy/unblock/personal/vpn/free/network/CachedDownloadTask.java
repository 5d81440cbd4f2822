/*
 * A URL request group that downloads into a cache file and skips the network when that file
 * already exists. A successful response counts only if its body passes the cache check for the
 * target path; otherwise, and on any error, every task in the group fails.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public final class CachedDownloadTask extends UrlRequestTask {
    protected final String cachePath;

    public CachedDownloadTask(Context context, String url, String cachePath) {
        super(url);
        // An empty path argument falls back to a path derived from the URL.
        if (TextUtils.isEmpty(cachePath)) {
            this.cachePath = CacheUtils.getCachePath(context, url);
        } else {
            this.cachePath = cachePath;
        }
        // Set after the superclass constructor has set its own listener on the same request.
        request.setResponseListener(new HttpResponse2.ResponseListener() {
            @Override
            public void onResponse(HttpResponse2 httpResponse) {
                if (httpResponse.isSuccess()) {
                    byte[] body = httpResponse.body;
                    if (CacheUtils.verify(CachedDownloadTask.this.cachePath, body)) {
                        finishAllTasks();
                    } else {
                        // The cache check rejected the body: fail with code -1000 and an empty
                        // message.
                        failAllTasks(new ErrorInfo(-1000, ""));
                    }
                } else {
                    failAllTasks(httpResponse.getError());
                }
            }

            @Override
            public void onError(HttpResponse2 httpResponse, ErrorInfo error) {
                failAllTasks(error);
            }
        });
    }

    public void dispatch() {
        // An existing file finishes the tasks with no request; finishAllTasks still posts the
        // completion to a later loop turn.
        if (TextUtils.isEmpty(cachePath) || !new File(cachePath).exists()) {
            super.dispatch();
        } else {
            finishAllTasks();
        }
    }
}
