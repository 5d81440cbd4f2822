/*
 * A task group whose shared work is one HTTP request. Starting the group sends the request, or
 * fails every task at once if the URL is empty. A successful response finishes all tasks, while a
 * failed response or an error fails them with the response code or the given error. Cancelling the
 * group also cancels the request.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class UrlRequestTask extends TaskGroup {

    protected final HttpResponse2 request;
    protected final String url;

    private UrlRequestTask(HttpResponse2 httpResponse) {
        super();
        // The URL is read from the request itself, so the two always match.
        url = httpResponse.getUrl();
        request = httpResponse;

        httpResponse.setStartListener(new HttpResponse2.ResponseStartListener() {
            @Override
            public void onStart() {
                // walks a snapshot of the tasks without acting on them
                for (Task2 task : new ArrayList<>(tasks)) {
                }
            }
        });
        httpResponse.setResponseListener(new HttpResponse2.ResponseListener() {
            @Override
            public void onResponse(HttpResponse2 httpResponse) {
                active = true;
                int code = httpResponse.responseCode;
                if (httpResponse.isSuccess()) {
                    finishAllTasks();
                } else {
                    // The error carries the HTTP status code and an empty message.
                    failAllTasks(new ErrorInfo(code, ""));
                }
            }

            @Override
            public void onError(HttpResponse2 httpResponse, ErrorInfo errorInfo) {
                failAllTasks(errorInfo);
            }
        });
    }

    UrlRequestTask(String urlStr) {
        this(new HttpResponse2(urlStr));
    }

    @Override
    public final void cancel() {
        super.cancel();
        request.cancel();
    }

    @Override
    public void dispatch() {
        Logger2.debug(url);
        if (TextUtils.isEmpty(url)) {
            failAllTasks(new ErrorInfo(HttpURLConnection.HTTP_NOT_FOUND, "url empty"));
        } else {
            // The Handler binds to the calling thread's Looper, so dispatch must run on a thread
            // that has one.
            request.send(new Handler());
        }
    }
}
