/*
 * Source of input that has a name, a set of paths, and an openable stream.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.InputStream;

public interface NamedStreamSource {
    String getName();

    String[] getPaths();

    InputStream openStream();
}
