package com.fast.proxy.unblock.personal.vpn.free.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the RTOT (A/B test content) server behind RtotManager, which can't be had here. On
 * 127.0.0.1 with a port chosen at start. GET /rtot/get with the request JSON in "content" answers
 * {"meta":{"code":200},"data":[{task, test_id, content}]} for each task of the request's
 * "capacity" that the table given at start (task name to {test_id, content}) holds; /rtot/event
 * records each reported action. The device property debug.rtot.server points the app at getUrl().
 */
public final class RtotServer {
    private final HttpServer server;
    private final Map<String, JSONObject> tests;
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());

    public RtotServer(Map<String, JSONObject> tests) throws IOException {
        this.tests = tests;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/rtot/get", this::get);
        server.createContext("/rtot/event", this::event);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/rtot/";
    }

    public void stop() {
        server.stop(0);
    }

    private void get(HttpExchange exchange) throws IOException {
        JSONObject response = new JSONObject();
        try {
            JSONArray capacity = content(exchange).optJSONArray("capacity");
            JSONArray data = new JSONArray();
            for (int i = 0; capacity != null && i < capacity.length(); i++) {
                JSONObject test = tests.get(capacity.optString(i));
                if (test != null) {
                    data.put(new JSONObject(test.toString()).put("task", capacity.optString(i)));
                }
            }
            response.put("meta", new JSONObject().put("code", 200)).put("data", data);
        } catch (JSONException e) {
            StandInHttp.answerJson(exchange, "{\"meta\":{\"code\":400}}");
            return;
        }
        StandInHttp.answerJson(exchange, response.toString());
    }

    private void event(HttpExchange exchange) throws IOException {
        try {
            events.add(content(exchange));
            StandInHttp.answerJson(exchange, "{\"meta\":{\"code\":200}}");
        } catch (JSONException e) {
            StandInHttp.answerJson(exchange, "{\"meta\":{\"code\":400}}");
        }
    }

    private static JSONObject content(HttpExchange exchange) throws IOException, JSONException {
        String content = StandInHttp.contentParam(exchange);
        if (content == null) {
            throw new JSONException("no content");
        }
        return new JSONObject(content);
    }
}
