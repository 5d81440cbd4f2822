package com.fast.proxy.unblock.personal.vpn.free.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the remote config server behind ConfigScheduler's PlistServerUrl, which can't be
 * had here. On 127.0.0.1 with a port chosen at start:
 * - GET /rc/url/fetch?bundle_id=..&version=..&rule=.. answers {"url": the plist's URL};
 * - GET /rc/config.plist serves config.plist, kept beside this file, with Last-Modified, and 304
 *   to an If-Modified-Since of that time.
 * Each ${name} in the data file becomes the value given for name (the other stand-ins' URLs and
 * keys), or "" when none is given.
 */
public final class ConfigServer {
    public static final String DATA_FILE = "stubs/com/fast/proxy/unblock/personal/vpn/free/network/config.plist";

    private final HttpServer server;
    private final byte[] plist;
    private final String lastModified = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).withNano(0));

    public ConfigServer(Map<String, String> values) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        Matcher matcher = Pattern.compile("\\$\\{(\\w+)}").matcher(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        StringBuffer text = new StringBuffer();
        while (matcher.find()) {
            String value = "config_server".equals(matcher.group(1)) ? getUrl() : values.get(matcher.group(1));
            matcher.appendReplacement(text, Matcher.quoteReplacement(value == null ? "" : value));
        }
        plist = matcher.appendTail(text).toString().getBytes(StandardCharsets.UTF_8);
        server.createContext("/rc/url/fetch", this::fetchUrl);
        server.createContext("/rc/config.plist", this::servePlist);
        server.start();
    }

    /** The URL to use as PlistServerUrl. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/rc/url/fetch";
    }

    public void stop() {
        server.stop(0);
    }

    private void fetchUrl(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        if (!"GET".equals(exchange.getRequestMethod()) || query == null || !query.matches("(.*&)?bundle_id=[^&]+(&.*)?")) {
            send(exchange, 400, "{\"error\":\"GET with bundle_id expected\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rc/config.plist";
        send(exchange, 200, ("{\"url\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private void servePlist(HttpExchange exchange) throws IOException {
        if (lastModified.equals(exchange.getRequestHeaders().getFirst("If-Modified-Since"))) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Last-Modified", lastModified);
        exchange.getResponseHeaders().set("Content-Type", "application/x-plist");
        send(exchange, 200, plist);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
