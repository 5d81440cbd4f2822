/*
 * Wraps one HttpResponse exchange with a state that goes from INIT to RUNNING and then to FINISHED
 * or CANCELED. send() sets RUNNING, then on an EXECUTOR worker posts onStart, runs the blocking
 * exchange, and posts a step that copies the results into the public fields and calls deliver().
 * Both posted steps check the state on the handler's thread, which is how cancel() suppresses
 * them, and subclasses override deliver() to add their own callbacks.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;

import java.util.Map;

import org.json.JSONObject;

/**
 * An asynchronous request: send(Handler) runs the exchange on a worker thread and calls the
 * listeners on the handler's thread. Nothing is called after cancel().
 */
public class HttpResponse2 {

    public enum RequestState {
        INIT,
        RUNNING,
        FINISHED,
        CANCELED
    }

    public interface ResponseStartListener {
        void onStart();
    }

    /**
     * onResponse gets every response, whatever its status; onError gets a request that got no
     * response.
     */
    public interface ResponseListener {
        void onResponse(HttpResponse2 response);

        void onError(HttpResponse2 response, ErrorInfo error);
    }

    final HttpResponse exchange;
    private ResponseStartListener startListener;
    private ResponseListener responseListener;
    /**
     * Volatile because cancel() and send() can run on threads other than the handler's.
     */
    private volatile RequestState state = RequestState.INIT;

    /**
     * These fields keep their defaults until the finishing step runs, and a canceled request never
     * fills them.
     */
    public int responseCode;
    public String responseMessage;
    public Map<String, String> responseHeaders;
    public byte[] body;

    /**
     * A request built with only a URL is a GET.
     */
    public HttpResponse2(String url) {
        this(url, Http.HttpMethod.GET);
    }

    HttpResponse2(String url, Http.HttpMethod method) {
        exchange = new HttpResponse(url, method);
    }

    public String getUrl() {
        return exchange.url;
    }

    public void setStartListener(ResponseStartListener listener) {
        startListener = listener;
    }

    public void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    public void setHeaders(Map<String, String> headers) {
        exchange.headers.putAll(headers);
    }

    /**
     * The setters return this so the timeouts can be chained.
     */
    public HttpResponse2 setConnectTimeout(int millis) {
        exchange.setConnectTimeout(millis);
        return this;
    }

    public HttpResponse2 setReadTimeout(int millis) {
        exchange.setReadTimeout(millis);
        return this;
    }

    public RequestState getState() {
        return state;
    }

    public boolean isSuccess() {
        return exchange.isSuccessful();
    }

    public ErrorInfo getError() {
        ErrorResult error = exchange.getError();
        return error == null ? null : new ErrorInfo(error.errorCode, error.errorMessage);
    }

    public JSONObject getJson() {
        return exchange.toJson();
    }

    public void cancel() {
        // The state changes before the disconnect, so a result posted afterwards sees CANCELED and
        // is dropped.
        state = RequestState.CANCELED;
        exchange.cancel();
    }

    public void send(final Handler handler) {
        state = RequestState.RUNNING;
        HttpResponse.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // onStart is posted to the same handler before the exchange begins, so it runs
                // before the result step.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cancel() that lands before this post runs suppresses onStart.
                        if (state == RequestState.RUNNING && startListener != null) {
                            startListener.onStart();
                        }
                    }
                });
                exchange.execute();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The check and the switch to FINISHED run on the handler's thread, so
                        // each send() delivers at most once, and nothing after a cancel.
                        if (state != RequestState.RUNNING) {
                            return;
                        }
                        state = RequestState.FINISHED;
                        responseCode = exchange.responseCode;
                        responseMessage = exchange.responseMessage;
                        responseHeaders = exchange.responseHeaders;
                        // body is the exchange's own array, assigned rather than copied.
                        body = exchange.data;
                        deliver();
                    }
                });
            }
        });
    }

    /**
     * Runs on the handler's thread once the exchange has ended.
     */
    void deliver() {
        if (responseListener == null) {
            return;
        }
        // Code 0 means the exchange threw, so getError() here builds an ErrorInfo from the
        // recorded ErrorResult.
        if (exchange.responseCode == 0) {
            responseListener.onError(this, getError());
        } else {
            responseListener.onResponse(this);
        }
    }
}
