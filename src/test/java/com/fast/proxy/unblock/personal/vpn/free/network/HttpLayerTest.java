/*
 * Runs several of the app's HTTP client classes against a local HttpServer on a free loopback
 * port. The server records each request in seen and answers with the status named by the URL path,
 * always with the same JSON body. A test therefore picks the reply code by the URL it builds.
 * Callbacks that arrive through the main looper are awaited with idleUntil. The tests cover
 * signing, cancel and failure, headers and body, failed-status versus broken-connection reports,
 * parsed delivery, and download merging and caching.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// A plain Application: VpnApplication's start ends the main looper under the test (its VPN
// service binding fails), and these jobs need only a context.
@org.robolectric.annotation.Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    /** What the server saw: method, decoded query, body, and the X-Test header. */
    private final BlockingQueue<String[]> seen = new ArrayBlockingQueue<>(10);
    /**
     * A new server is started for each test. base ends with a slash, so a test appends only the
     * status, as in base + "404".
     */
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /<status> answers that status with a JSON body.
        server.createContext("/", exchange -> {
            // The body is read in full before replying, so the recorded text is the whole request
            // body.
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            String query = exchange.getRequestURI().getRawQuery();
            // The raw query is URL-decoded as UTF-8 so tests compare plain text. A missing query
            // is recorded as an empty string, and a missing X-Test header as null.
            seen.add(new String[]{exchange.getRequestMethod(), query == null ? "" : URLDecoder.decode(query, "UTF-8"),
                    body.toString("UTF-8"), exchange.getRequestHeaders().getFirst("X-Test")});
            // The path picks the reply code: "/201" becomes "201", then 201.
            int status = Integer.parseInt(exchange.getRequestURI().getPath().substring(1));
            // Every status gets the same body, including 404 and 500, so tests tell outcomes apart
            // by the code and by how the client reports it.
            byte[] reply = "{\"meta\":{\"code\":200}}".getBytes("UTF-8");
            // The exact byte length is given, so the reply is sent with a fixed content length
            // rather than chunked.
            exchange.sendResponseHeaders(status, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // stop(0) does not wait for exchanges still running. Some tests also stop the server early
        // to make connections fail.
        server.stop(0);
    }

    /**
     * Steps the main looper up to 500 times at 10 ms, about 5 seconds, until a result is set. It
     * returns silently on timeout, and the caller's assertions decide.
     */
    private static void idleUntil(AtomicReference<?> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Returns the lower-case hex HMAC-SHA256 of the UTF-8 content under the UTF-8 key. %02x gives
     * two digits per byte: 0x0a becomes "0a", and a negative byte such as -1 becomes "ff", because
     * the formatter adds 256 to negative byte values.
     */
    private static String hmac(String content, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(content.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void signedRequestCarriesTheBodysSignatureInTheQuery() throws Exception {
        JSONObject json = new JSONObject().put("device_id", "d1");
        HttpRequest request = new HttpRequest(base + "200", HttpConstants.HttpMethod.POST, json);
        request.setKeys("hash", "sig");
        request.execute();
        // The query must be exactly "signature=" plus the HMAC of the JSON text {"device_id":"d1"}
        // under the second key given to setKeys. If no request arrives within 5 seconds, poll
        // returns null and the indexing fails the test.
        assertEquals("signature=" + hmac(json.toString(), "sig"), seen.poll(5, TimeUnit.SECONDS)[1]);
    }

    @Test
    public void requestWithoutResponseFailsAndCancelledOneCallsNothing() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        HttpResponse.Callback callback = new HttpResponse.Callback() {
            @Override
            public void onConnectionFinished(HttpResponse response) {
                result.set(response);
            }

            @Override
            public void onConnectionFailed(HttpResponse response, ErrorResult error) {
                result.set(error);
            }
        };
        HttpRequest cancelled = new HttpRequest(base + "200", HttpConstants.HttpMethod.GET, new JSONObject());
        cancelled.setCallback(callback);
        // Cancel comes right after execute, so the request may still reach the server. poll waits
        // for it, and then about 300 ms of looper idling must pass with no callback at all.
        cancelled.execute();
        cancelled.cancel();
        seen.poll(5, TimeUnit.SECONDS);
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(result.get());

        // With the server stopped, the next request gets no response, and the failure callback is
        // expected with error code -1.
        server.stop(0);
        HttpRequest request = new HttpRequest(base + "200", HttpConstants.HttpMethod.GET, new JSONObject());
        request.setCallback(callback);
        request.execute();
        idleUntil(result);
        assertEquals(-1, ((ErrorResult) result.get()).errorCode);
    }

    @Test
    public void eventUploadPostsJsonWithHeadersAndGetsItsResponse() throws Exception {
        // Path "201" makes the server answer 201. The body and the X-Test header are read back
        // from what the server recorded.
        HttpRequest2 request = new HttpRequest2(base + "201", HttpConstants3.HttpMethod.POST, new JSONObject().put("events", 1));
        request.addHeader("X-Test", "2");
        final AtomicReference<HttpResponse3> result = new AtomicReference<>();
        request.setCallback(new HttpResponse3.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse3 response) {
                result.set(response);
            }

            @Override
            public void onError(ApiError error) {
            }
        });
        request.send();
        idleUntil(result);
        String[] got = seen.poll(5, TimeUnit.SECONDS);
        assertEquals("{\"events\":1}", got[2]);
        assertEquals("2", got[3]);
        assertEquals(201, result.get().statusCode);
        // The test expects 201, not only 200, to count as a success.
        assertTrue(result.get().isSuccessful());
    }

    @Test
    public void configTellsAFailedStatusAndABrokenConnection() throws Exception {
        Config failed = new Config(base + "500", HttpRequestBase.HttpMethod.POST, new JSONObject());
        // connect is called on the test thread, and the state is read right after it with no
        // idling. A 500 reply gives FAILED while getError stays null.
        failed.connect();
        assertEquals(HttpTaskBase.HttpStatus.FAILED, failed.getState());
        assertNull(failed.getError());

        server.stop(0);
        Config broken = new Config(base + "200", HttpConstants2.HttpMethod.GET, new JSONObject());
        broken.connect();
        // Only a connection that cannot be made sets an error, and here its key is
        // "network_connection_broken".
        assertEquals("network_connection_broken", broken.getError().getKey());
    }

    @Test
    public void baseRequestDeliversTheParsedResponse() throws Exception {
        final AtomicReference<ResponseData> result = new AtomicReference<>();
        // buildRequest wraps a GET Config to base + "200". parseResponse returns data only when
        // the JSON has "meta", which this server always sends. A non-null result therefore shows
        // the body was parsed and handed to deliver.
        new BaseRequest() {
            public String getPath() {
                return "200";
            }

            public String getUrl() {
                return base + getPath();
            }

            protected HttpResult buildRequest() {
                return new Config(getUrl(), HttpConstants2.HttpMethod.GET, buildParams());
            }

            public JSONObject buildParams() {
                return new JSONObject();
            }

            protected ResponseData parseResponse(final JSONObject json) {
                return json.has("meta") ? new ResponseData() {} : null;
            }

            protected void deliver(ResponseData data) {
                result.set(data);
            }
        }.execute();
        idleUntil(result);
        assertTrue(result.get() != null);
    }

    @Test
    public void downloadsMergeOnOneRequestAndAreKeptInTheCache() throws Exception {
        final AtomicReference<Object> first = new AtomicReference<>();
        final AtomicReference<Object> second = new AtomicReference<>();
        // Two downloads of the same URL are queued back to back. Both must finish while the server
        // records only one request, so the two were served by one fetch, and the file at the cache
        // path must not be empty.
        DefaultTaskDispatcher.getDispatcher().enqueue(download(base + "200", first));
        DefaultTaskDispatcher.getDispatcher().enqueue(download(base + "200", second));
        idleUntil(second);
        assertEquals("finished", first.get());
        assertEquals("finished", second.get());
        assertEquals(1, seen.size());
        assertTrue(new java.io.File(CacheUtils.getCachePath(RuntimeEnvironment.getApplication(), base + "200")).length() > 0);

        final AtomicReference<Object> cached = new AtomicReference<>();
        final AtomicReference<Object> missing = new AtomicReference<>();
        // A third download of the now-cached URL and one for a 404 path are queued. seen grows
        // only to 2, so the cached one made no request and only the 404 went out.
        DefaultTaskDispatcher.getDispatcher().enqueue(download(base + "200", cached));
        DefaultTaskDispatcher.getDispatcher().enqueue(download(base + "404", missing));
        idleUntil(missing);
        // The 404 download is awaited first, then the cached one. Each wait ends as soon as its
        // own result is set.
        idleUntil(cached);
        assertEquals("finished", cached.get());
        assertEquals(404, ((ErrorInfo) missing.get()).errorCode);
        assertEquals(2, seen.size());
    }

    /**
     * Builds a DownloadTask whose listener stores "finished" or the ErrorInfo in result. The
     * listener is set on the field before the task is queued, so no callback can be missed.
     */
    private static DownloadTask download(String url, final AtomicReference<Object> result) {
        DownloadTask task = new DownloadTask(RuntimeEnvironment.getApplication(), url, null);
        task.listener = new DownloadTask.CacheListener() {
            @Override
            public void onFinished() {
                result.set("finished");
            }

            @Override
            public void onFailed(ErrorInfo error) {
                result.set(error);
            }
        };
        return task;
    }
}
