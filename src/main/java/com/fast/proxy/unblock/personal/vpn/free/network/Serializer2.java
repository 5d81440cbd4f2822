/*
 * Turns an entry of type T into bytes, and may throw IOException.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.IOException;

public interface Serializer2<T> {

	public byte[] serialize(T entry) throws IOException;
}
