/*
 * Deprecated generic contract giving a default value and a value parsed from an InputStream.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.InputStream;

@Deprecated
public interface StreamParser<T> {
    T createDefaultValue();

    T readFromStream(InputStream inputStream);
}
