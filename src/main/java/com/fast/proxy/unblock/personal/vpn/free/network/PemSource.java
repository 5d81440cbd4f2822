/*
 * Supplies the PemObject that PemWriter.writePem writes.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface PemSource {
    PemObject build();
}
