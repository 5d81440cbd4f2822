/*
 * PEM block holding a type label, a read-only header list and the raw body bytes, and acting as
 * its own PemSource.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PemObject implements PemSource {
    private static final List EMPTY_HEADERS = Collections.unmodifiableList(new ArrayList());
    String type;
    List headers;
    byte[] body;

    private PemObject(String type, List headers, byte[] content) {
        this.type = type;
        // Headers are exposed read-only. The public constructor supplies a shared empty list, so
        // PemWriter writes no header block for such objects.
        this.headers = Collections.unmodifiableList(headers);
        this.body = content;
    }

    public PemObject(String type, byte[] content) {
        this(type, EMPTY_HEADERS, content);
    }

    @Override
    public PemObject build() {
        return this;
    }
}
