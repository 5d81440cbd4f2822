/*
 * Declares the two request methods, whose name() HttpResponse sends as the request method, and the
 * default body type code.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The HTTP method and request defaults. HttpConstants, HttpConstants2, HttpConstants3 and
 * HttpRequestBase extend it, so each of their HttpMethod names is this one enum.
 */
public interface Http {

    enum HttpMethod {
        GET,
        POST
    }

    final class RequestDefaults {
        /**
         * RequestConfig's bodyType code for a plain body.
         */
        public static final int BODY_TYPE = 0;
    }
}
