/*
 * IOException for failed protocol-message parsing. Its static factories build messages for three
 * failures: truncated input, a malformed varint and a negative embedded size.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.IOException;

public final class ProtoParseException extends IOException {
    public ProtoParseException(final String message) {
        super(message);
    }

    public static ProtoParseException truncatedInputError() {
        return new ProtoParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either than the input has been truncated or that an embedded message misreported its own length.");
    }

    public static ProtoParseException malformedVarintError() {
        return new ProtoParseException("CodedInputStream encountered a malformed varint.");
    }

    /**
     * Each factory returns a new instance and does not throw it; callers throw it themselves.
     */
    public static ProtoParseException embeddedSizeError() {
        return new ProtoParseException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }
}
