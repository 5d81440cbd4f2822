/*
 * Serves receipt checks and IAP event records over HTTP on the loopback address, at a port the
 * system picks when start builds the only instance. Both verify paths run the same check, and a
 * failed check or bad JSON is answered with meta code 400. A valid receipt expires 30 days after
 * its purchase time. While the purchase is auto-renewing, that expiry moves on 30 days at a time
 * until it is after now.
 */
package net.vallara.service.iap;

import com.android.vending.billing.InAppBillingService;
import com.fast.proxy.unblock.personal.vpn.free.network.StandInHttp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the receipt-verification and IAP-stats server, on 127.0.0.1 with a port chosen at
 * start. /receipt/verify and /receipt/verify_detail check the receipt the app sends against the
 * store stand-in's signature, package and product; /iap/stats records each event it is sent.
 * Answers use the {"meta":{"code",...},"data":...} form ReceiptVerifier and EventSender read.
 */
public final class ReceiptServer {
    private static final long MONTH = 30L * 24 * 3600 * 1000;
    private final HttpServer server;
    public final List<JSONObject> stats = Collections.synchronizedList(new ArrayList<JSONObject>());

    private ReceiptServer(HttpServer server) {
        this.server = server;
    }

    public static ReceiptServer start() throws IOException {
        ReceiptServer receipts = new ReceiptServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        receipts.server.createContext("/receipt/verify", receipts::verify);
        receipts.server.createContext("/receipt/verify_detail", receipts::verify);
        receipts.server.createContext("/iap/stats", receipts::stats);
        receipts.server.start();
        return receipts;
    }

    public String verifyUrl() {
        return url() + "/receipt/verify";
    }

    public String statsUrl() {
        return url() + "/iap/stats";
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void verify(HttpExchange exchange) throws IOException {
        JSONObject response;
        try {
            JSONObject request = new JSONObject(StandInHttp.readBody(exchange));
            JSONObject receipt = request.getJSONObject("receipt");
            String data = receipt.getString("receipt_data");
            JSONObject purchase = new JSONObject(data);
            if (!InAppBillingService.verify(data, receipt.getString("receipt_signature"))
                    || !purchase.optString("productId").equals(receipt.getString("product_id"))
                    || !purchase.optString("packageName").equals(request.getString("bundle_id"))
                    || purchase.optInt("purchaseState") != 0) {
                response = body(400, "error_type", "ReceiptInvalid");
            } else {
                long start = purchase.getLong("purchaseTime");
                long expiry = start + MONTH;
                // An auto-renewing subscription has renewed for every period that has passed.
                while (purchase.optBoolean("autoRenewing") && expiry <= System.currentTimeMillis()) {
                    expiry += MONTH;
                }
                response = body(200, "success_type", "Valid").put("data", new JSONObject()
                        .put("orderId", purchase.optString("orderId"))
                        .put("productId", purchase.getString("productId"))
                        .put("startTimeMillis", start)
                        .put("expiryTimeMillis", expiry)
                        .put("autoRenewing", purchase.optBoolean("autoRenewing")));
            }
        } catch (JSONException e) {
            response = body(400, "error_type", "ParameterError");
        }
        StandInHttp.answerJson(exchange, response.toString());
    }

    private void stats(HttpExchange exchange) throws IOException {
        JSONObject response;
        try {
            JSONObject event = new JSONObject(StandInHttp.readBody(exchange));
            event.getString("bundle_id");
            event.getString("product_id");
            event.getString("event_type");
            stats.add(event);
            response = body(200, null, null);
        } catch (JSONException e) {
            response = body(400, "error_type", "ParameterError");
        }
        StandInHttp.answerJson(exchange, response.toString());
    }

    private static JSONObject body(int code, String key, String value) {
        try {
            JSONObject meta = new JSONObject().put("code", code);
            if (key != null) {
                meta.put(key, value);
            }
            return new JSONObject().put("meta", meta);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
