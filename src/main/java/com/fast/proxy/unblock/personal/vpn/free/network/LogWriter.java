/*
 * Contract for a session log: append timestamped messages, read the contents back, close or
 * delete.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

interface LogWriter {
    void deleteLog();

    byte[] getLogBytes();

    void closeQueue();

    ByteString getLogPayload();

    void append2(long timestamp, String message);
}
