package com.fast.proxy.unblock.personal.vpn.free.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the IP locale server behind libCommons/IpLocale/ServerUrl (IpLocaleFetcher), which
 * can't be had here. On 127.0.0.1 with a port chosen at start: a GET with "content" and its
 * "signature" (hex HMAC-SHA256 of content under the signature key) answers
 * {"meta":{"code":200},"data":{"country_code":..}} with the country of the caller's address from
 * the table given at start; a bad signature gets meta code 401, an unknown address 404. It also
 * stands in for the country server that CountryCodeRequest asks (the device property
 * debug.country.server points it at countryUrl()): a GET there answers {"country_code":..} from
 * the same table, "" for an unknown address.
 */
public final class IpLocaleServer {
    private final HttpServer server;
    private final String signatureKey;
    private final Map<String, String> countryByAddress;

    public IpLocaleServer(String signatureKey, Map<String, String> countryByAddress) throws IOException {
        this.signatureKey = signatureKey;
        this.countryByAddress = countryByAddress;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::locate);
        server.createContext("/country/", exchange -> StandInHttp.answerJson(exchange, "{\"country_code\":\""
                + countryByAddress.getOrDefault(callerAddress(exchange), "") + "\"}"));
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The country server's URL (CountryCodeRequest). */
    public String countryUrl() {
        return getUrl() + "country/";
    }

    public void stop() {
        server.stop(0);
    }

    private void locate(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String content = params.get("content");
        String country = countryByAddress.get(callerAddress(exchange));
        String body;
        if (content == null || !hmac(content).equals(params.get("signature"))) {
            body = "{\"meta\":{\"code\":401}}";
        } else if (country == null) {
            body = "{\"meta\":{\"code\":404}}";
        } else {
            body = "{\"meta\":{\"code\":200},\"data\":{\"country_code\":\"" + country + "\"}}";
        }
        StandInHttp.answerJson(exchange, body);
    }

    private static String callerAddress(HttpExchange exchange) {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    private String hmac(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signatureKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
