package com.fast.proxy.unblock.personal.vpn.free.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the GoldenEye ad config server that RemoteConfigLoader fetches from, which can't be
 * had here. On 127.0.0.1 with a port chosen at start, GET /goldeneye/adsconfig/v1/get answers
 * {"meta":{"code":200},"data":{"adsConfig": the ad config}} with an ETag, and 304 to an
 * If-None-Match of it, and counts the fetches in requests. The real server sends the config encrypted under the SDK's key, which stays
 * hidden; this one sends the bundled ad config as it is, so the app keeps its bundled config. The
 * device property debug.goldeneye.configurl points the app at getUrl().
 */
public final class GoldeneyeConfigServer {
    public static final String DATA_FILE = "src/main/res/raw/goldeneye_adconfig.json";

    private final HttpServer server;
    private final byte[] body;
    private final String etag;
    public final AtomicInteger requests = new AtomicInteger();

    public GoldeneyeConfigServer() throws IOException {
        String config = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        try {
            body = new JSONObject().put("meta", new JSONObject().put("code", 200))
                    .put("data", new JSONObject().put("adsConfig", config)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        etag = "\"" + Integer.toHexString(config.hashCode()) + "\"";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/goldeneye/adsconfig/v1/get", this::serve);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/goldeneye/adsconfig/v1/get";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("ETag", etag);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
