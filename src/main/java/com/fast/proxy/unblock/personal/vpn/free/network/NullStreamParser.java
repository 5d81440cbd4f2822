/*
 * Raw StreamParser whose default value and stream result are both null; the stream is never read.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.InputStream;

public final class NullStreamParser implements StreamParser {

    @Override
    public final Object createDefaultValue() {
        return null;
    }

    @Override
    public final Object readFromStream(InputStream inputStream) {
        return null;
    }

}
