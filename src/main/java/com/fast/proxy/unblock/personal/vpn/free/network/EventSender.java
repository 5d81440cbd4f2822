/*
 * Builds a JSON stats record for one purchase event, posts it to a stats endpoint and reports the
 * outcome through its EventReporter. run gathers app and device fields and adds event fields when
 * an event is present. It adds user and region fields when AppConfig allows them. It then sends
 * the payload through Config and checks the result right after connect returns. The send succeeds
 * only with a successful connection, a parseable body and meta.code 200; every other outcome
 * reaches the reporter as a CoreError.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

final class EventSender implements Runnable {
    private final EventReporter reporter;

    EventSender(EventReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        EventReporter reporter = this.reporter;
        JSONObject payload = new JSONObject();

        try {
            payload.put("bundle_id", reporter.context.getPackageName());
            payload.put("app_version", AppVersionHelper.getVersionName());
            payload.put("os_version", DeviceInfo.getOsVersion());
            payload.put("event_time", System.currentTimeMillis());
            payload.put("device_id", "");
            payload.put("device_brand", DeviceInfo.getBrand());
            // DeviceInfo.isTablet decides the device_type value, which is either "tablet" or
            // "phone".
            payload.put("device_type", DeviceInfo.isTablet(reporter.context) ? "tablet" : "phone");
            payload.put("device_model", DeviceInfo.getModel());
            payload.put("platform", "Android");
            payload.put("source", "google");
            // Event fields are added only when the reporter carries an event, so a null event
            // still sends the device record.
            if (reporter.event != null) {
                payload.put("product_id", reporter.event.productId);
                payload.put("event_type", reporter.event.eventType);
                payload.put("product_id", reporter.event.productId);
                payload.put("event_type", reporter.event.eventType);
                payload.put("internal_product_id", reporter.event.internalProductId);
                payload.put("internal_product_info", reporter.event.internalProductInfo);
                payload.put("activity_id", reporter.event.activityId);
                payload.put("activity_info", reporter.event.activityInfo);
                payload.put("quantity", reporter.event.quantity);
                payload.put("previous_asset", reporter.event.previousAsset);
                payload.put("current_asset", reporter.event.currentAsset);
            }

            // Customer and region fields are sent only when AppConfig enables user info;
            // customer_user_id and customer_user_info are each skipped when null.
            if (AppConfig.isUserInfoEnabled()) {
                if (AppConfig.getCustomerUserId() != null) {
                    payload.put("customer_user_id", AppConfig.getCustomerUserId());
                }

                RegionInfo detector = RegionInfo.getInstance();
                // The detected country is cached on the shared RegionInfo instance, so later sends
                // skip detection once a code is known.
                if (TextUtils.isEmpty(detector.countryCode)) {
                    detector.countryCode = detector.detectCountryCode();
                }

                String countryCode;
                // If detection finds nothing, the default locale's country is used; a default
                // locale of en_US gives "US".
                if (TextUtils.isEmpty(detector.countryCode)) {
                    countryCode = Locale.getDefault().getCountry().trim();
                } else {
                    countryCode = detector.countryCode;
                }

                payload.put("country_code", countryCode.toUpperCase());
                // The raw offset is in milliseconds and excludes daylight saving time, so UTC+8
                // gives 28800000 / 1000 = 28800 seconds.
                payload.put("device_time_zone", TimeZone.getDefault().getRawOffset() / 1000);
                if (AppConfig.getCustomerUserInfo() != null) {
                    payload.put("customer_user_info", AppConfig.getCustomerUserInfo());
                }
            }
        } catch (JSONException e) {
            // A JSON error is only logged. The POST still goes out with whatever fields were added
            // before the failure.
            reporter.logger.log(new Object[]{"err:" + e.getMessage()});
        }

        // Debuggable builds pick the dev endpoint, and the debug.iap.stats system property can
        // override either choice.
        String url = Utils.isDebuggable(AppConfig.getContext()) ? "http://dev.billing.example/iap/stats" : "https://api.billing.example/iap/stats";
        url = AppProcessUtils.getSystemProperty("debug.iap.stats", url);
        Config connection = new Config(url, HttpRequestBase.HttpMethod.POST, payload);
        connection.connect();
        if (connection.isSucceeded()) {
            JSONObject body = connection.getResponseJson();
            // A successful connection with no JSON body is still reported as
            // bad_response_received.
            if (body == null) {
                reporter.deliverError("bad_response_received", connection.responseInfo + " Server Response Json is null", (Object)null);
            } else {
                reporter.logger.log(new Object[]{"connection succeeded, body:", body.toString()});

                int code;
                try {
                    // A body missing meta or meta.code is reported with the body attached, and run
                    // stops there.
                    code = body.getJSONObject("meta").getInt("code");
                } catch (JSONException e) {
                    reporter.deliverError("bad_response_received", connection.responseInfo + "Server Response Json exception:" + e.getMessage(), body);
                    return;
                }

                reporter.logger.log(new Object[]{"meta code:", String.valueOf(code)});
                // Only meta.code 200 counts as delivered. Any other code, such as 400, becomes
                // bad_response_received carrying the body.
                if (code == 200) {
                    reporter.deliver((CoreError)null);
                } else {
                    reporter.deliverError("bad_response_received", "meta=" + code + " Server Response Error:", body);
                }
            }
        } else {
            CoreError connectionError = connection.getError();
            reporter.logger.log(new Object[]{"connection failed: " + connectionError});
            CoreError error;
            // When the connection gives no error object, one is built from its errorMessage, so
            // the reporter always gets a non-null error on failure.
            if (connectionError == null) {
                error = new CoreError("bad_response_received", connection.errorMessage);
            } else {
                error = connectionError;
            }

            reporter.deliver(error);
        }

    }
}
