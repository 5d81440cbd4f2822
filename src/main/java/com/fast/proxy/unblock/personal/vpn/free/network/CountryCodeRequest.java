/*
 * Asks a country-lookup server for the device's country code and hands it to a callback.
 * buildRequest packs getUrl and buildParams into a GET Config. parseResponse reads country_code
 * into a CountryCodeResponse, which deliver casts back and passes to the listener.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

public final class CountryCodeRequest extends BaseRequest {

	/**
	 * Returned by getPath, but getUrl here builds no address from it.
	 */
	private static final String PATH = "iplocale/";

	public CountryCodeCallback listener;

	public CountryCodeRequest(CountryCodeCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final String getPath() {
		return PATH;
	}

	@Override
	protected final HttpResult buildRequest() {
		return new Config(getUrl(), HttpConstants2.HttpMethod.GET, buildParams());
	}

	@Override
	public final String getUrl() {
		// The debug.country.server system property, when set, replaces the built-in production
		// address.
		return AppProcessUtils.getSystemProperty("debug.country.server", "https://location.vallara.net/prod/country/");
	}

	@Override
	protected final void deliver(ResponseData result) {
		if (listener != null) {
			// The cast relies on parseResponse producing a CountryCodeResponse.
			CountryCodeResponse countryCodeResponse = (CountryCodeResponse) result;
			listener.onCountryCode(countryCodeResponse.countryCode);
		}
	}

	@Override
	public final JSONObject buildParams() {
		JSONObject params = new JSONObject();
		// Any failure while filling fields is printed, and the partly filled object is still
		// returned.
		try {
			Context context = AppConfig.getContext();
			params.put("app", context.getPackageName());
			params.put("version", AppVersionHelper.getVersionCode());
			params.put("platform", "android");
			params.put("os_version", Build.VERSION.SDK);
			// Millisecond timestamp, so parameters differ between requests.
			params.put("timestamp", System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	protected final ResponseData parseResponse(JSONObject json) {
		CountryCodeResponse data = new CountryCodeResponse();
		// optString yields an empty string when country_code is absent, so listeners get "" rather
		// than null.
		data.countryCode = json.optString("country_code");
		return data;
	}

	@Override
	public final void execute() {
		// Adds nothing beyond BaseRequest's execute.
		super.execute();
	}

	static final class CountryCodeResponse implements ResponseData {
		String countryCode;
	}

	public interface CountryCodeCallback {
		void onCountryCode(String countryCode);
	}
}
