package com.fast.proxy.unblock.personal.vpn.free.network;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in servers (not the app's code): what their handlers share when they read a
 * request and answer it with JSON.
 */
public final class StandInHttp {

    private StandInHttp() {
    }

    /** The URL-decoded "content" query parameter, in which the app's GET requests carry their JSON; null without one. */
    public static String contentParam(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("content=")) {
                return URLDecoder.decode(pair.substring(8), "UTF-8");
            }
        }
        return null;
    }

    /** The request body as UTF-8 text. */
    public static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    /** Answers 200 with the JSON text as the body. */
    public static void answerJson(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
