package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Trident event server that EventReporter2 uploads batches to, which can't be had
 * here. A plain HTTP/1.1 server on 127.0.0.1 with a port chosen at start, one request per
 * connection on one thread: POST /trident/api/v1/submit with the batch JSON keeps each of its
 * "events" and answers {"meta":{"code":200}}; a body that isn't a batch gets meta code 400. The
 * device property debug.trident.submit points the app at getUrl().
 */
public final class TridentServer {
    private static final String PATH = "/trident/api/v1/submit";
    private final ServerSocket socket;
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());

    public TridentServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "TridentServer");
        thread.setDaemon(true);
        thread.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + PATH;
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                InputStream in = client.getInputStream();
                String[] request = readLine(in).split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String line; !(line = readLine(in)).isEmpty(); ) {
                    int colon = line.indexOf(':');
                    // A line whose name is no HTTP token is skipped, as common servers do (nginx's
                    // ignore_invalid_headers); the request is served without it.
                    if (colon > 0 && line.substring(0, colon).matches("[!#$%&'*+.^_`|~0-9A-Za-z-]+")) {
                        headers.put(line.substring(0, colon).toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                    }
                }
                // Only Content-Length sizes the body here. A chunked body therefore reads as empty
                // and gets meta code 400, whereas HTTP/1.1 servers must accept chunked bodies. A
                // Content-Length that is not a number throws NumberFormatException, and the
                // connection closes without any answer.
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                String answer = "{\"meta\":{\"code\":400}}";
                if (request.length == 3 && "POST".equals(request[0]) && PATH.equals(request[1])) {
                    try {
                        JSONArray batch = new JSONObject(new String(body, StandardCharsets.UTF_8)).getJSONArray("events");
                        for (int i = 0; i < batch.length(); i++) {
                            events.add(batch.getJSONObject(i));
                        }
                        answer = "{\"meta\":{\"code\":200}}";
                    } catch (JSONException e) {
                        // answered with meta code 400
                    }
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(bytes);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // a broken request or a closed socket ends that connection; stop() ends the loop
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1.name()).replaceAll("\r$", "");
    }
}
