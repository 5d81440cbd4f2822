package com.fast.proxy.unblock.personal.vpn.free.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the VPN API backend, which can't be had here: an HTTP server on 127.0.0.1 (port
 * chosen at start) answering register, server_lists, account_info and bind_purchase under
 * /api/android/v1/ in the {"meta":{"code"},"data"} envelope VpnApiClient reads, plus a UDP
 * responder that answers ServerPinger's probe for every node it lists. Field names are the ApiKeys
 * constants the client uses. Accounts are created per device id, their quota is counted from what
 * they are served, and the server list comes from VpnApiServer.json beside this file. A purchase
 * token binds only when the Play records (addPurchase) hold it for that product and order.
 */
public final class VpnApiServer {
    private static final String DATA_FILE = "stubs/com/fast/proxy/unblock/personal/vpn/free/network/VpnApiServer.json";

    private final JSONObject data;
    private final HttpServer server;
    private final DatagramSocket pingSocket;
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, String> accountsByDevice = new HashMap<>();
    private final Map<String, String[]> purchases = new HashMap<>();

    public VpnApiServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), "UTF-8"));
        InetAddress host = InetAddress.getByName("127.0.0.1");
        pingSocket = new DatagramSocket(0, host);
        Thread responder = new Thread(this::answerPings, "vpn-api-ping");
        responder.setDaemon(true);
        responder.start();
        server = HttpServer.create(new InetSocketAddress(host, 0), 0);
        server.createContext("/api/android/v1/", this::handle);
        server.start();
    }

    /** The value for config libVpn/ServerUrl. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int getPingPort() {
        return pingSocket.getLocalPort();
    }

    /** Records a purchase as the Play store would hold it; only a test's own call adds one. */
    public synchronized void addPurchase(String purchaseToken, String productId, String orderId) {
        purchases.put(purchaseToken, new String[]{productId, orderId, null});
    }

    public void stop() {
        server.stop(0);
        pingSocket.close();
    }

    private void answerPings() {
        byte[] buffer = new byte[64];
        while (!pingSocket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                pingSocket.receive(packet);
                pingSocket.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            String path = exchange.getRequestURI().getPath();
            String action = path.substring(path.lastIndexOf('/') + 1);
            JSONObject request = readRequest(exchange);
            JSONObject result;
            synchronized (this) {
                if ("register".equals(action)) {
                    result = register(request.getString(ApiKeys.deviceId));
                } else {
                    JSONObject account = accounts.get(request.optString(ApiKeys.accountToken));
                    if (account == null) {
                        throw new ApiError(401, "InvalidAccount", "no such account");
                    }
                    if ("server_lists".equals(action)) {
                        result = serverLists(exchange.getRemoteAddress().getAddress().getHostAddress());
                    } else if ("account_info".equals(action)) {
                        result = accountInfo(account);
                    } else if ("bind_purchase".equals(action)) {
                        result = bindPurchase(account, request.getString(ApiKeys.purchaseToken),
                                request.getString(ApiKeys.productId), request.getString(ApiKeys.orderId));
                    } else {
                        throw new ApiError(404, "NotFound", action);
                    }
                    account.put("served", account.getLong("served") + result.toString().length());
                }
            }
            reply.put("meta", new JSONObject().put("code", 200)).put("data", result);
        } catch (ApiError e) {
            putError(reply, e.code, e.type, e.getMessage());
        } catch (JSONException e) {
            putError(reply, 400, "BadRequest", e.getMessage());
        }
        StandInHttp.answerJson(exchange, reply.toString());
    }

    private static void putError(JSONObject reply, int code, String type, String message) {
        try {
            reply.put("meta", new JSONObject().put("code", code).put("error_type", type).put("error_message", String.valueOf(message)));
        } catch (JSONException ignored) {
        }
    }

    /** A GET carries its JSON as the "content" param; a POST as its body. */
    private static JSONObject readRequest(HttpExchange exchange) throws IOException, JSONException {
        String content = StandInHttp.contentParam(exchange);
        return new JSONObject(content != null ? content : StandInHttp.readBody(exchange));
    }

    private JSONObject register(String deviceId) throws JSONException {
        String name = accountsByDevice.get(deviceId);
        if (name == null) {
            name = UUID.randomUUID().toString().replace("-", "");
            long now = System.currentTimeMillis();
            accounts.put(name, new JSONObject().put("name", name).put("password", UUID.randomUUID().toString().replace("-", "").substring(0, 16))
                    .put("created", now).put("served", 0L).put("expires", now + data.getLong("freeDays") * 86400000L));
            accountsByDevice.put(deviceId, name);
        }
        return new JSONObject().put(ApiKeys.ACCOUNT_KEY, name).put(ApiKeys.PASSWORD_KEY, accounts.get(name).getString("password"));
    }

    private JSONObject serverLists(String callerAddress) throws JSONException {
        JSONObject location = null;
        JSONArray locations = data.getJSONArray("locations");
        for (int i = 0; i < locations.length() && location == null; i++) {
            if (callerAddress.startsWith(locations.getJSONObject(i).getString("prefix"))) {
                location = locations.getJSONObject(i);
            }
        }
        if (location == null) {
            throw new ApiError(404, "UnknownLocation", callerAddress);
        }
        JSONArray types = new JSONArray();
        JSONArray sourceTypes = data.getJSONArray("serverTypes");
        for (int i = 0; i < sourceTypes.length(); i++) {
            JSONObject source = sourceTypes.getJSONObject(i);
            JSONArray servers = new JSONArray();
            JSONArray sourceServers = source.getJSONArray("servers");
            for (int j = 0; j < sourceServers.length(); j++) {
                JSONObject node = sourceServers.getJSONObject(j);
                servers.put(new JSONObject().put(ApiKeys.address, "127.0.0.1").put(ApiKeys.port, node.getString("port"))
                        .put(ApiKeys.region, node.getString("region")).put(ApiKeys.extra, "")
                        .put(ApiKeys.ports, new JSONObject().put(ApiKeys.tcpPort, getPingPort())));
            }
            types.put(new JSONObject().put(ApiKeys.country, source.getString("protocol")).put(ApiKeys.name, source.getString("tier"))
                    .put(ApiKeys.recommendedRegion, source.getString("recommendedRegion")).put(ApiKeys.servers, servers));
        }
        // The config section tells the caller its own code and country, found from its address.
        JSONObject config = new JSONObject().put(ApiKeys.version, location.getInt("code")).put(ApiKeys.updateTime, location.getString("country"));
        return new JSONObject().put(ApiKeys.config, config).put(ApiKeys.serverTypes, types);
    }

    private JSONObject accountInfo(JSONObject account) throws JSONException {
        boolean vip = account.has("renews");
        long limit = vip ? -1 : data.getLong("freeDataLimit");
        long used = account.getLong("served");
        long timeUsed = (System.currentTimeMillis() - account.getLong("created")) / 1000;
        JSONObject info = new JSONObject().put(ApiKeys.name, vip ? "vip" : "normal")
                .put(ApiKeys.dataLimit, limit).put(ApiKeys.dataUsed, used).put(ApiKeys.dataRemaining, vip ? -1 : Math.max(0, limit - used))
                .put(ApiKeys.timeLimit, -1).put(ApiKeys.timeUsed, timeUsed).put(ApiKeys.timeRemaining, -1)
                .put(ApiKeys.expireDateText, formatDate(account.getLong("expires")));
        return vip ? info.put(ApiKeys.renewDateText, formatDate(account.getLong("renews"))) : info;
    }

    private JSONObject bindPurchase(JSONObject account, String purchaseToken, String productId, String orderId) throws JSONException {
        String[] purchase = purchases.get(purchaseToken);
        String self = account.getString("name");
        boolean valid = purchase != null && purchase[0].equals(productId) && purchase[1].equals(orderId)
                && (purchase[2] == null || purchase[2].equals(self));
        if (valid) {
            purchase[2] = self;
            long renews = System.currentTimeMillis() + data.getLong("vipDays") * 86400000L;
            account.put("renews", renews).put("expires", renews);
        }
        return new JSONObject().put(ApiKeys.KEY_STATUS, valid ? ApiKeys.STATUS_SUCCESS : ApiKeys.STATUS_FAILURE)
                .put(ApiKeys.KEY_MESSAGE, valid ? "bound" : "unknown purchase");
    }

    private static String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    private static final class ApiError extends RuntimeException {
        final int code;
        final String type;

        ApiError(int code, String type, String message) {
            super(message);
            this.code = code;
            this.type = type;
        }
    }
}
