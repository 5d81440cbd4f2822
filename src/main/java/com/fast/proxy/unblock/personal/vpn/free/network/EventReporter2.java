/*
 * Builds analytics events and uploads the stored ones to a remote endpoint. enqueueEvent wraps
 * each event as {"event": ...} and sends it as message 1 to eventHandler, whose callback stores
 * it. That callback later passes batches loaded from dbHelper to uploadEvents. uploadEvents adds
 * device, app and consent fields, posts the request, and deletes the batch when meta.code is 200,
 * or when an error's ApiError code is between 201 and 299. The one instance comes from
 * InstanceHolder, and its dbHelper, context and eventHandler must be assigned before events flow.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter2 {
    private final long retryDelayMillis = 200;
    public EventDBHelper dbHelper = null;
    public Context context;
    public Handler eventHandler;
    /**
     * Set by EventMessageHandler while it waits for a network; null means no receiver is
     * registered.
     */
    BroadcastReceiver connectivityReceiver = null;
    /**
     * Counts batches accepted with meta code 200; it is only used in a log line.
     */
    int successCount = 0;

    public static final class InstanceHolder {
        private static final EventReporter2 instance = new EventReporter2();

        public static EventReporter2 getInstance() {
            return instance;
        }
    }

    private EventReporter2(){
    }

    /**
     * Blanks empty input, and any value whose lowercase form plus a comma occurs in the list
     * string. For example, "Unknown" becomes "unknown,", which is found, so it returns "". Other
     * values pass through unchanged.
     */
    private static String processContent(String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else if ("null,others,unknown,none,".contains(content.toLowerCase() + ",")) {
            content = "";
        }

        return content;
    }

    /**
     * events must be records from dbHelper, because a successful response deletes exactly this
     * list. An empty uploadUrl selects the default endpoint.
     */
    void uploadEvents(List<EventRecord> events, String uploadUrl, String uploadReason) {

        JsonObject eventBaseJson;
        try {
            String installationId = AppPrefs.getInstallationId(context);

            eventBaseJson = new JsonObject();
            Boolean isGdprActive = AppPrefs.getGdprConsent(context);

            // device_id and customer_user_id are sent only when consent is true. gdpr_status is
            // sent whenever any consent value exists.
            if (isGdprActive != null && isGdprActive) {
                eventBaseJson.addProperty("device_id", installationId);
                String userId = AppPrefs.getUserId(context);
                if (!TextUtils.isEmpty(userId)) {
                    eventBaseJson.addProperty("customer_user_id", userId);
                }
            }

            if (isGdprActive != null) {
                eventBaseJson.addProperty("gdpr_status", isGdprActive);
            }

            eventBaseJson.addProperty("sdk_version", PackageHelper.getSdkVersion(context));

            JsonObject audience = new JsonObject();
            audience.addProperty("bundle_id", context.getPackageName());
            audience.addProperty("platform", "android");
            audience.addProperty("region", processContent(RegionInfo.getInstance().getCountryCode()));
            audience.addProperty("os_version", processContent(Build.VERSION.RELEASE));
            audience.addProperty("app_version", PackageHelper.getVersionName(context));
            audience.addProperty("device_type", "Phone");
            audience.addProperty("device_brand", processContent(Build.BRAND));
            audience.addProperty("device_model", processContent(Build.MODEL));
            audience.addProperty("language", Locale.getDefault().toString());
            audience.addProperty("network_type", NetworkUtils3.getNetworkType(context));
            // Raw UTC offset in seconds, without daylight saving; for example, UTC+8 gives 28800.
            audience.addProperty("time_zone", TimeZone.getDefault().getRawOffset() / 1000);
            eventBaseJson.add("audience", audience);

            eventBaseJson.addProperty("request_timestamp", System.currentTimeMillis());
        } catch (Exception e) {
            Logger4.logCaller("EventMgr.err:" + e.getMessage());
            return;
        }

        // An empty uploadUrl picks the test or production endpoint by isTestMode. The
        // "debug.trident.submit" system property can then override it.
        String getRemoteUploadUrl = uploadUrl;
        if (TextUtils.equals(getRemoteUploadUrl, "")) {
            if (NetworkUtils3.isTestMode(context)) {
                getRemoteUploadUrl = "https://dev-td-service.example/trident/api/v1/submit";
            } else {
                getRemoteUploadUrl = "https://td-service.example/trident/api/v1/submit";
            }
            getRemoteUploadUrl = AppProcessUtils.getSystemProperty("debug.trident.submit", getRemoteUploadUrl);
        }

        // If the final URL is empty nothing is sent, and the events stay stored.
        if (TextUtils.isEmpty(getRemoteUploadUrl)) {
            Logger4.logCaller("getRemoteUploadUrl is Empty:" + getRemoteUploadUrl);
            return;
        }

        final JsonArray eventsJson = new JsonArray();
        // Each stored JSON is parsed back and tagged with its countId. A record that fails to
        // parse is left out of the request, but it is still in events and so is deleted on
        // success.
        for (final EventRecord event : events) {
            try {
                JsonObject eventJson = JsonParser.parseString(event.json).getAsJsonObject();
                eventJson.addProperty("count_id", event.countId);

                eventsJson.add(eventJson);
            } catch (JsonSyntaxException e) {
                // events that cannot be parsed are skipped
            }
        }

        eventBaseJson.add("events", eventsJson);

        eventBaseJson.addProperty("request_reason", uploadReason);
        // The count covers only the events that parsed.
        eventBaseJson.addProperty("request_event_count", eventsJson.size());
        // Each call that gets here takes the current counter and advances it, whether or not the
        // request later succeeds.
        eventBaseJson.addProperty("request_count_id", AppPrefs.getRequestCount(context));
        AppPrefs.incrementRequestCount(context);

        JSONObject jsonData = null;
        try {
            // The payload is converted to org.json for HttpRequest2; a conversion failure leaves
            // jsonData null.
            jsonData = new JSONObject(eventBaseJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger4.debugWithTag("Trident-Upload", "Upload Json:" + LogFormatter.format(eventBaseJson.toString()));

        HttpRequest2 httpRequest = new HttpRequest2(getRemoteUploadUrl, HttpConstants3.HttpMethod.POST, jsonData);
        // Adds a fixed header whose name and value depend on test mode.
        if (NetworkUtils3.isTestMode(context)) {
            httpRequest.addHeader("x5UJ~fb}3_Dma>l B]YB/?'1As[\"E<I!", "1");
        } else {
            httpRequest.addHeader(",0F+K4(62qn}W;f9P,q(:BO|{DLSUjf[", "YOUR_APP_ID");
        }

        httpRequest.setCallback(new HttpResponse3.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse3 httpResponse) {
                int statusCode = httpResponse.statusCode;
                Logger4.logCaller("connect success");

                try {
                    if (httpResponse.isSuccessful()) {
                        // A successful HTTP status still deletes only when the body's meta.code is
                        // 200. A missing meta or code keeps the events. Other codes delete only
                        // when the ApiError code is between 201 and 299.
                        JsonObject bodyJson = JsonParser.parseString(httpResponse.getBody()).getAsJsonObject();

                        JsonObject meta = bodyJson.getAsJsonObject("meta");
                        if (meta != null && meta.has("code")) {
                            int code = meta.get("code").getAsInt();
                            if (code == 200) {
                                Logger4.logCaller("ApTrident-Submit return bodyJson:" + LogFormatter.format(bodyJson));
                                Logger4.debugWithTag("ApTrident-METACODE return bodyJson:", "metacode 200: " + successCount);
                                successCount++;
                                dbHelper.deleteEvents(events);
                                for (EventRecord event : events) {
                                    Logger4.debugWithTag("ApTrident-Submit", "success - " + event.json);
                                }
                            } else {
                                ApiError apiError = new ApiError(statusCode, meta.toString());
                                if (apiError.code > 200 && apiError.code < 300) {
                                    dbHelper.deleteEvents(events);
                                }

                                Logger4.debugWithTag("ApTrident-Submit", "failed - " + apiError);
                            }
                        }
                    } else {
                        ApiError apiError = new ApiError(statusCode, httpResponse.errorMessage);
                        if (apiError.code > 200 && apiError.code < 300) {
                            dbHelper.deleteEvents(events);
                        }

                        Logger4.debugWithTag("ApTrident-Submit", "failed - " + apiError);
                    }
                } catch (Exception e) {
                    // Body parse errors land here with the HTTP status code.
                    ApiError apiError = new ApiError(statusCode, e.getMessage());
                    if (apiError.code > 200 && apiError.code < 300) {
                        dbHelper.deleteEvents(events);
                    }

                    Logger4.debugWithTag("ApTrident-Submit", "failed - " + apiError);
                }
            }

            @Override
            public void onError(ApiError apiError) {
                if (apiError.code > 200 && apiError.code < 300) {
                    dbHelper.deleteEvents(events);
                }

                Logger4.debugWithTag("ApTrident-Submit", "failed - " + apiError);
            }
        });
        httpRequest.send();
    }

    /**
     * Runs enqueueEvent on the HandlerHolder background thread, which getHandler creates on first
     * use. adMeta, eventMeta and params are passed as null.
     */
    public final void postEvent(final Context context, final String eventName, final Double eventValue) {
        Handler handler = HandlerHolder.getHandler();
        if (handler != null || NetworkUtils3.isTestMode(context)) {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventReporter2.this.enqueueEvent(eventName, eventValue, null, null, null);
                }
            });
        }
    }

    public final void enqueueEvent(String eventName, Double eventValue, JsonObject adMeta, JsonObject eventMeta, JsonObject params) {
        // Each event gets a random UUID, a millisecond timestamp and a formatted time string in
        // the default time zone.
        JsonObject eventBaseJson = new JsonObject();
        eventBaseJson.addProperty("id", UUID.randomUUID().toString());
        if(eventValue!=null) {
            eventBaseJson.addProperty("value", eventValue);
        }
        eventBaseJson.addProperty("event_timestamp", System.currentTimeMillis());
        Date curDate = new Date();
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String dataTimeStr = formater.format(curDate);
        eventBaseJson.addProperty("event_time", dataTimeStr);
        // Attaches the current session id. A "session_end" event also clears the id, so events
        // sent after it carry no session_id until the next session starts.
        String sessionId = SessionTracker3.getInstance().sessionId;
        if(!TextUtils.isEmpty(sessionId)) {
            eventBaseJson.addProperty("session_id", sessionId);

            if (TextUtils.equals(eventName, "session_end")) {
                SessionTracker3.getInstance().sessionId = null;
            }
        }
        eventBaseJson.addProperty("name", eventName);

        if(params != null){
            if(params.size()>0) {
                // Params are added after "name", so a param with that key replaces it. Each value
                // goes through getAsString, which throws for a JSON object, array or null.
                for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                    eventBaseJson.addProperty(entry.getKey().toString(), entry.getValue().getAsString());
                }
            }
        }

        if(adMeta != null){
            if(adMeta.size()>0){
                eventBaseJson.add("ad_meta", adMeta);
            }
        }

        // A caller's eventMeta is changed in place when ad_segment_id is added.
        JsonObject tempEventMeta = eventMeta != null ? eventMeta : new JsonObject();
        String adSegmentId = AppPrefs.getAdSegmentId(context);
        if (!TextUtils.isEmpty(adSegmentId)) {
            tempEventMeta.addProperty("ad_segment_id", adSegmentId);
        }

        if(tempEventMeta.size()>0){
            eventBaseJson.add("event_meta", tempEventMeta);
        }

        JsonObject jsonObj = new JsonObject();
        jsonObj.add("event", eventBaseJson);

        Logger4.logCaller("log event json: " + jsonObj.toString());
        // message 1: store the event in the database
        eventHandler.sendMessage(eventHandler.obtainMessage(1, jsonObj));
    }

}
