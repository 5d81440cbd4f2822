/*
 * Sends the account API calls (server lists, account info, register and bind purchase) to a base
 * URL read from remote config. Each method builds a JSON body with its own fields plus the package
 * name, time-zone offset, device model, OS level and app version. It passes the remote-config hash
 * and sig keys to the request and executes it with 15-second connect and read timeouts. Replies
 * reach the ApiCallback through the handler set on the request. Each method returns false only
 * when building the JSON body fails, so true means the request was issued, not that it succeeded.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class VpnApiClient {

	/**
	 * Computed once when the class loads, so AppVersionHelper must be usable by then.
	 */
	private static final String deviceModel = Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL;
	private static final String osVersion = "Android " + Build.VERSION.SDK_INT;
	private static final String clientInfo = AppVersionHelper.getVersionName();

	/**
	 * In onError, errorCode is the server's meta code for a non-2xx reply, -500 with "ParseError"
	 * for a reply that can't be read, or the transport error's own code with "HSError".
	 */
	public interface ApiCallback {

		void onError(int errorCode, String errorType, String errorMessage);

		void onSuccess(JSONObject data);

	}

	/**
	 * Requests the server lists for an account token. callbackHandler may be null, in which case
	 * ensureHandler uses the current thread's looper, or the main looper if the thread has none.
	 */
	public static boolean requestServerLists(Context context, String accountToken, final ApiCallback callback, final Handler callbackHandler) {
		Handler handler = DeviceUtils2.ensureHandler(callbackHandler);

		String pkgName = context.getPackageName();
		String timeZone = getTimeZoneOffset();
		try {
			JSONObject root = new JSONObject();
			root.put(ApiKeys.accountToken, accountToken);
			root.put(ApiKeys.packageName, pkgName);
			root.put(ApiKeys.timeZone, timeZone);
			root.put(ApiKeys.platform, deviceModel);
			root.put(ApiKeys.osVersion, osVersion);
			root.put(ApiKeys.appVersion, clientInfo);

			HttpRequest httpRequest = new HttpRequest(RemoteConfig.getInstance().getString("libVpn","ServerUrl") + "/api/android/v1/server_lists", HttpConstants.HttpMethod.GET, root);
			String hashKey = RemoteConfig.getInstance().getString("libVpn","HashKey");
			String sigKey = RemoteConfig.getInstance().getString("libVpn","SigKey");
			httpRequest.setKeys(hashKey, sigKey);
			httpRequest.setCallback(new HttpResponse.Callback() {
				@Override
				public void onConnectionFinished(HttpResponse response) {
					// A missing "meta", "code" or "data" field, or any other failure while reading
					// the reply, is reported as -500 "ParseError" with the exception's message.
					JSONObject json = response.toJson();
					try {
						JSONObject meta = json.getJSONObject("meta");
						int code = meta.getInt("code");
						// Codes from 200 to 299 inclusive count as success, and only then is
						// "data" read.
						if (code >= 200 && code < 300) {
							JSONObject data = json.getJSONObject("data");
							if (callback != null) {
								callback.onSuccess(data);
							}
						} else {
							// For a non-2xx reply both error fields are required, and a missing
							// one is reported as a parse error instead.
							String errorType = meta.getString("error_type");
							String errorMessage = meta.getString("error_message");
							if (callback != null) {
								callback.onError(code, errorType, errorMessage);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						"parseBody error! e = ".concat(String.valueOf(e));
						if (callback != null) {
							callback.onError(-500, "ParseError", e.getMessage());
						}
					}
					"sendServerListsRequest, onConnectionFinished json = ".concat(String.valueOf(json));
				}

				@Override
				public void onConnectionFailed(HttpResponse response, ErrorResult error) {
					// Transport failures keep the request's error code and get the fixed type
					// "HSError".
					if (callback != null) {
						callback.onError(error.errorCode, "HSError", error.errorMessage);
					}
					"sendServerListsRequest, onConnectionFailed error = ".concat(String.valueOf(error));
				}
			});
			// 15000 ms for each of the connect and read phases.
			httpRequest.setConnectTimeout(15000);
			httpRequest.setReadTimeout(15000);
			httpRequest.setCallbackHandler(handler);
			httpRequest.execute();

			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Fetches the account's quota and plan details. The body, reply handling and handler choice
	 * are the same as in requestServerLists; only the path differs.
	 */
	public static boolean requestAccountInfo(Context context, String accountToken, final ApiCallback callback, final Handler callbackHandler) {
		Handler handler = DeviceUtils2.ensureHandler(callbackHandler);

		String pkgName = context.getPackageName();
		String timeZone = getTimeZoneOffset();
		try {
			JSONObject root = new JSONObject();
			root.put(ApiKeys.accountToken, accountToken);
			root.put(ApiKeys.packageName, pkgName);
			root.put(ApiKeys.timeZone, timeZone);
			root.put(ApiKeys.platform, deviceModel);
			root.put(ApiKeys.osVersion, osVersion);
			root.put(ApiKeys.appVersion, clientInfo);

			HttpRequest httpRequest = new HttpRequest(RemoteConfig.getInstance().getString("libVpn","ServerUrl") + "/api/android/v1/account_info", HttpConstants.HttpMethod.GET, root);
			String hashKey = RemoteConfig.getInstance().getString("libVpn","HashKey");
			String sigKey = RemoteConfig.getInstance().getString("libVpn","SigKey");
			httpRequest.setKeys(hashKey, sigKey);
			httpRequest.setCallback(new HttpResponse.Callback() {
				@Override
				public void onConnectionFinished(HttpResponse response) {
					JSONObject json = response.toJson();
					try {
						JSONObject meta = json.getJSONObject("meta");
						int code = meta.getInt("code");
						if (code >= 200 && code < 300) {
							JSONObject data = json.getJSONObject("data");
							if (callback != null) {
								callback.onSuccess(data);
							}
						} else {
							String errorType = meta.getString("error_type");
							String errorMessage = meta.getString("error_message");
							if (callback != null) {
								callback.onError(code, errorType, errorMessage);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						"parseBody error! e = ".concat(String.valueOf(e));
						if (callback != null) {
							callback.onError(-500, "ParseError", e.getMessage());
						}
					}
					"sendAccountInfoRequest, onConnectionFinished json = ".concat(String.valueOf(json));
				}

				@Override
				public void onConnectionFailed(HttpResponse response, ErrorResult error) {
					if (callback != null) {
						callback.onError(error.errorCode, "HSError", error.errorMessage);
					}
					"sendAccountInfoRequest, onConnectionFailed error = ".concat(String.valueOf(error));
				}
			});
			httpRequest.setConnectTimeout(15000);
			httpRequest.setReadTimeout(15000);
			httpRequest.setCallbackHandler(handler);
			httpRequest.execute();

			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Formats the current UTC offset as ±HH:MM. For example, an offset of 19,800,000 ms / 1000 /
	 * 60 = 330 minutes gives 5 h 30 min, or "+05:30". It uses the current instant, so daylight
	 * saving is included.
	 */
	private static String getTimeZoneOffset() {
		TimeZone timeZone = GregorianCalendar.getInstance().getTimeZone();
		long offset = timeZone.getOffset(System.currentTimeMillis()) / 1000 / 60;
		String sign = "+";
		// The sign is split off first so the division and remainder act on a positive number, so
		// -210 minutes gives "-03:30".
		if (offset < 0) {
			offset = -offset;
			sign = "-";
		}
		long hours = offset / 60;
		long minutes = offset % 60;
		return String.format(Locale.ENGLISH, "%s%02d:%02d", sign, (int)hours, (int)minutes);
	}

	/**
	 * Registers a device, sending the device id in place of an account token, as a POST.
	 */
	public static boolean requestRegister(Context context, String deviceId, final ApiCallback callback, final Handler callbackHandler) {
		Handler handler = DeviceUtils2.ensureHandler(callbackHandler);

		String packageName = context.getPackageName();
		String tzo = getTimeZoneOffset();
		if (deviceId.length() < 32) {
			"device_id(".concat(deviceId).concat(") is too short!");
		}

		try {
			JSONObject root = new JSONObject();
			root.put(ApiKeys.deviceId, deviceId);
			root.put(ApiKeys.packageName, packageName);
			root.put(ApiKeys.timeZone, tzo);
			root.put(ApiKeys.platform, deviceModel);
			root.put(ApiKeys.osVersion, osVersion);
			root.put(ApiKeys.appVersion, clientInfo);

			HttpRequest httpRequest = new HttpRequest(RemoteConfig.getInstance().getString("libVpn","ServerUrl") + "/api/android/v1/register", HttpConstants.HttpMethod.POST, root);
			String hashKey = RemoteConfig.getInstance().getString("libVpn","HashKey");
			String sigKey = RemoteConfig.getInstance().getString("libVpn","SigKey");
			httpRequest.setKeys(hashKey, sigKey);
			httpRequest.setCallback(new HttpResponse.Callback() {
				@Override
				public void onConnectionFinished(HttpResponse response) {
					JSONObject json = response.toJson();
					try {
						JSONObject meta = json.getJSONObject("meta");
						int code = meta.getInt("code");
						if (code >= 200 && code < 300) {
							JSONObject data = json.getJSONObject("data");
							if (callback != null) {
								callback.onSuccess(data);
							}
						} else {
							String errorType = meta.getString("error_type");
							String errorMessage = meta.getString("error_message");
							if (callback != null) {
								callback.onError(code, errorType, errorMessage);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						"parseBody error! e = ".concat(String.valueOf(e));
						if (callback != null) {
							callback.onError(-500, "ParseError", e.getMessage());
						}
					}
					"sendRegisterRequest, onConnectionFinished json = ".concat(String.valueOf(json));
				}

				@Override
				public void onConnectionFailed(HttpResponse response, ErrorResult error) {
					if (callback != null) {
						callback.onError(error.errorCode, "HSError", error.errorMessage);
					}
					"sendRegisterRequest, onConnectionFailed error = ".concat(String.valueOf(error));
				}
			});
			httpRequest.setConnectTimeout(15000);
			httpRequest.setReadTimeout(15000);
			httpRequest.setCallbackHandler(handler);
			httpRequest.execute();

			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Links a store purchase to an account with a POST. There is no handler parameter, so the
	 * callback runs on the calling thread's looper, or on the main looper if the thread has none.
	 */
	public static boolean requestBindPurchase(Context context, String accountToken, String purchaseToken, String productId, String orderId, final ApiCallback callback) {
		Handler handler = DeviceUtils2.ensureHandler(null);

		String packageName = context.getPackageName();
		String tzo = getTimeZoneOffset();

		try {
			JSONObject root = new JSONObject();
			root.put(ApiKeys.accountToken, accountToken);
			root.put(ApiKeys.purchaseToken, purchaseToken);
			root.put(ApiKeys.orderId, orderId);
			root.put(ApiKeys.productId, productId);
			root.put(ApiKeys.packageName, packageName);
			root.put(ApiKeys.timeZone, tzo);
			root.put(ApiKeys.platform, deviceModel);
			root.put(ApiKeys.osVersion, osVersion);
			root.put(ApiKeys.appVersion, clientInfo);

			HttpRequest httpRequest = new HttpRequest(RemoteConfig.getInstance().getString("libVpn","ServerUrl") + "/api/android/v1/bind_purchase", HttpConstants.HttpMethod.POST, root);
			String hashKey = RemoteConfig.getInstance().getString("libVpn","HashKey");
			String sigKey = RemoteConfig.getInstance().getString("libVpn","SigKey");
			httpRequest.setKeys(hashKey, sigKey);
			httpRequest.setCallback(new HttpResponse.Callback() {
				@Override
				public void onConnectionFinished(HttpResponse response) {
					JSONObject json = response.toJson();
					try {
						JSONObject meta = json.getJSONObject("meta");
						int code = meta.getInt("code");
						if (code >= 200 && code < 300) {
							JSONObject data = json.getJSONObject("data");
							if (callback != null) {
								callback.onSuccess(data);
							}
						} else {
							String errorType = meta.getString("error_type");
							String errorMessage = meta.getString("error_message");
							if (callback != null) {
								callback.onError(code, errorType, errorMessage);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						"parseBody error! e = ".concat(String.valueOf(e));
						if (callback != null) {
							callback.onError(-500, "ParseError", e.getMessage());
						}
					}
					"sendBindPurchaseRequest, onConnectionFinished json = ".concat(String.valueOf(json));
				}

				@Override
				public void onConnectionFailed(HttpResponse response, ErrorResult error) {
					if (callback != null) {
						callback.onError(error.errorCode, "HSError", error.errorMessage);
					}
					"sendBindPurchaseRequest, onConnectionFailed error = ".concat(String.valueOf(error));
				}
			});
			httpRequest.setConnectTimeout(15000);
			httpRequest.setReadTimeout(15000);
			httpRequest.setCallbackHandler(handler);
			httpRequest.execute();

			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

}
