/*
 * Adds to HttpTaskBase's state the two steps a subclass implements: connect() to run the request
 * and getResponseJson() to read its body.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONObject;

/**
 * A synchronous request as BaseRequest builds and runs it.
 */
public abstract class HttpResult extends HttpTaskBase {

    public abstract void connect();

    public abstract JSONObject getResponseJson();
}
