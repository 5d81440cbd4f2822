/*
 * Contract for writing an object's state to a JsonWriter, which may throw IOException.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonSerializable {
    void writeJson(JsonWriter writer) throws IOException;
}
