/*
 * Adapts a NamedStreamSource to the FileInfo interface by forwarding the name, path list and
 * stream-opening calls unchanged to the wrapped object, adding no state of its own.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.InputStream;

final class DelegatingFileInfo implements FileInfo {
    private final NamedStreamSource wrapped;

    public DelegatingFileInfo(NamedStreamSource namedStreamSource) {
        this.wrapped = namedStreamSource;
    }

    @Override
    public final String getName() {
        return this.wrapped.getName();
    }

    @Override
    public final String[] getPaths() {
        return this.wrapped.getPaths();
    }

    @Override
    public final InputStream openStream() {
        return this.wrapped.openStream();
    }
}
