/*
 * Error value identified either by a numeric code or by a string key, with a message, optional
 * user info and an optional chained cause. toString renders all of it on one line and nests the
 * cause's own toString.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CoreError {

	public CoreError cause;

	/**
	 * Shown by toString only when key is null.
	 */
	private int code;

	private String key;

	private String message;

	private Map<String, Object> userInfo;

	public static String invalidArgument = "invalid_argument";

	public CoreError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public CoreError(String key, String message) {
		this.key = key;
		this.message = message;
	}

	/**
	 * The byte argument is ignored; it only distinguishes this constructor, which also leaves
	 * userInfo null.
	 */
	public CoreError(String key, String message, byte unused) {
		this.key = key;
		this.message = message;
		userInfo = null;
	}

	/**
	 * Never returns null: a missing message becomes an empty string, as does a missing key in
	 * getKey.
	 */
	public final String getMessage() {
		return (message == null) ? "" : message;
	}

	public final String getKey() {
		return (key == null) ? "" : key;
	}

	/**
	 * The map is created on first use, and putting the same name twice keeps the later value.
	 */
	public final void putUserInfo(String profile, Object info) {
		if (userInfo == null) {
			userInfo = new HashMap<>();
		}
		userInfo.put(profile, info);
	}

	@Override
	public final String toString() {
		// For key "timeout" and message "slow" with no extras, the result is
		// AcbError(key=timeout,message=slow).
		StringBuilder builder = new StringBuilder("AcbError(");
		if (key != null) {
			builder.append("key=").append(key);
		} else {
			builder.append("code=").append(code);
		}
		if (!TextUtils.isEmpty(message)) {
			builder.append(",message=").append(message);
		}
		if (userInfo != null && !userInfo.isEmpty()) {
			builder.append(",userInfo={");
			Set<Map.Entry<String, Object>> entries = userInfo.entrySet();
			boolean first = true;
			// HashMap keeps no fixed order, so entry order in the output can vary.
			for (Map.Entry<String, Object> entry : entries) {
				if (first) {
					first = false;
				} else {
					builder.append(",");
				}
				builder.append(entry.getKey()).append(":").append(entry.getValue());
			}
			builder.append("}");
		}
		if (cause != null) {
			// Recurses through the cause chain, each level adding its own nested AcbError(...).
			builder.append(",original=").append(cause.toString());
		}
		builder.append(")");
		return builder.toString();
	}
}
