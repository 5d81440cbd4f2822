/*
 * Reverses a string encoding in four steps: Base64 decode, XOR every byte with 0xFF, zlib inflate,
 * then read the result as UTF-8. decode returns null when the input can't be turned into bytes or
 * the inflated data can't become a string.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

final class StringDecoder {

	static String decode(String input) {
		String result = null;
		byte[] data = null;
		try {
			data = input.getBytes("utf-8");
		} catch (Exception e) {
			return result;
		}

		data = Base64.decode(data, Base64.DEFAULT);
		data = xorData(data, (byte) 0xff);
		// On malformed data inflate returns null, the String constructor below then throws, and
		// that is caught, so decode returns null.
		data = inflate(data);
		try {
			result = new String(data, "utf-8");
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Inflates in 1 KB chunks and returns null on a DataFormatException.
	 */
	private static byte[] inflate(byte[] data) {
		boolean error = false;
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (!inflater.finished()) {
			try {
				int count = inflater.inflate(buffer);
				baos.write(buffer, 0, count);
				// Input that ends before the stream does gives what was inflated so far.
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
			} catch (DataFormatException e) {
				error = true;
				break;
			}
		}
		// end releases the inflater's native memory on every path.
		inflater.end();
		return error ? null : baos.toByteArray();
	}

	/**
	 * XOR with 0xFF flips every bit, so applying it twice restores the input, and null input gives
	 * null.
	 */
	private static byte[] xorData(byte[] data, byte magic) {
		byte[] result = null;
		if (data != null) {
			result = new byte[data.length];
			for (int i = 0; i < result.length; ++i) {
				result[i] = (byte) (data[i] ^ magic);
			}
		}
		return result;
	}

}
