package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;

import java.io.IOException;

/** Stand-in for a Google Play services / Firebase instance-id internal that the copied token files name: sends a request Bundle to the instance-id
 * service through its client and reads the token from the reply. No such service is here: the
 * client has none to send to.
 */
public class BundleRequester {
    /** The connection to the instance-id service. */
    public static class Client {
        public Bundle send(Bundle request) throws IOException {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    final Client client = new Client();

    /** The token in a reply, or the error it names as an IOException. */
    static String parseBundle(Bundle reply) throws IOException {
        if (reply == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String token = reply.getString("registration_id");
        if (token != null) {
            return token;
        }
        String error = reply.getString("error");
        throw new IOException(error != null ? error : "INVALID_PARAMETERS");
    }
}
