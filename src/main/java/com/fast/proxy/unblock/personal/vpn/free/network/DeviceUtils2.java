/*
 * Device helpers: a persisted device identifier, a fallback Handler chooser and a parser for
 * server timestamps. getDeviceId works out its id once and stores it in multi-process storage
 * under "DI_V1", so later calls and other processes read the same value.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public final class DeviceUtils2 {

	/**
	 * Maps null or empty input to "unknown", so the joined string below has a token for every
	 * field.
	 */
	private static String valueOrUnknown(String value) {
		if (TextUtils.isEmpty(value)) {
			value = "unknown";
		}
		return value;
	}

	/**
	 * Returns the given handler, or a new one when it is null.
	 */
	public static Handler ensureHandler(Handler handler) {
		if (handler == null) {
			if (Looper.myLooper() == null) {
				// Create on the main thread if current looper is not set.
				handler = new Handler(Looper.getMainLooper());
			} else {
				// Use current thread as handler thread.
				handler = new Handler();
			}
		}
		return handler;
	}

	private static final Charset utf8Charset = Charset.forName("UTF-8");

	/**
	 * When the android id or the serial counts as unique, the id is the name-based UUID of
	 * "androidId;serial;fingerprint;time;hardware" with the dashes removed, which gives 32 hex
	 * characters that are the same for the same inputs. Otherwise it is a random UUID, which stays
	 * stable only because it is stored.
	 */
	public static String getDeviceId(Context context) {
		MmkvStorage pref = MmkvStorage.openMultiProcess(context, ApiKeys.prefsName);
		String deviceId = pref.getString("DI_V1", null);
		if (deviceId == null) {
			String serial = valueOrUnknown(Build.SERIAL);
			String fingerPrint = valueOrUnknown(Build.FINGERPRINT);
			String time = String.valueOf(Build.TIME);
			String hardware = valueOrUnknown(Build.HARDWARE);
			String androidId = "unknown";
			boolean unique = false;
			try {
				androidId = valueOrUnknown(Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
				// A value equal to this constant, or "unknown", does not make the id unique.
				if (!"9774d56d682e549c".equals(androidId) && !"unknown".equals(androidId)) {
					unique = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!"unknown".equals(serial) && !"unknown".equals(serial)) {
				unique = true;
			} else {
				serial = "unknown";
			}
			if (unique) {
				String all = androidId + ";" + serial + ";" + fingerPrint + ";" + time + ";" + hardware;
				deviceId = UUID.nameUUIDFromBytes(all.getBytes(utf8Charset)).toString().replace("-", "");
			} else {
				deviceId = UUID.randomUUID().toString().replace("-", "");
			}
			pref.putString("DI_V1", deviceId);
		}
		return deviceId;
	}

	/**
	 * Forces the fractional seconds to exactly three digits before parsing, so ".5Z" becomes
	 * ".500Z" and ".123456Z" becomes ".123Z". It returns null when the text has no '.' or when
	 * parsing fails.
	 */
	public static Date parseServerDate(String dateText) {
		Date result = null;
		try {
			int index = dateText.lastIndexOf('.');
			if (index != -1) {
				String tail = dateText.substring(index + 1);
				StringBuilder head = new StringBuilder();
				int validDegit = 0;
				for (int i = 0; i < tail.length(); ++i) {
					char ch = tail.charAt(i);
					if (ch >= '0' && ch <= '9') {
						++validDegit;
						// The index equals the number of digits seen so far, so only the first
						// three are kept, while validDegit counts all of them so the extra digits
						// are cut from the tail.
						if (i < 3) {
							head.append(ch);
						}
					} else {
						break;
					}
				}
				while (head.length() < 3) {
					head.append('0');
				}
				dateText = dateText.substring(0, index) + "." + head.toString() + tail.substring(validDegit);
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
				// The 'Z' is matched as a literal, so the zone set here decides how the text is
				// read: as UTC.
				dateFormat.setTimeZone(TimeZone.getTimeZone("+00:00"));
				result = dateFormat.parse(dateText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
