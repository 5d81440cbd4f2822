/*
 * Fetches remote task content once per session and keeps it in memory, keyed by task name. The
 * private constructor runs once, for the eager instance, and subscribes to the bus's session start
 * and end events. On start, if this user is inside the configured share and task names are
 * configured, it drops any earlier fetch, empties the map and sends a GET. It fills the map from
 * the response and publishes a finished event on success or failure. On end it empties the map.
 * getContent reads the map, and reportEvent sends an action for a stored task back to the server.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RtotManager {
    /**
     * Requests go to this base, or to the debug.rtot.server system property when set, with "get"
     * or "event" appended.
     */
    private static final String baseUrl = "https://api.backend.example/rtot/";

    /**
     * Built when the class loads, so the bus subscriptions in the constructor exist from then on.
     */
    private static final RtotManager instance = new RtotManager();

    /**
     * The fetch in flight, kept so the next session start can cancel it.
     */
    private HttpRequest currentRequest;

    /**
     * Empty on purpose: calling it loads the class, which creates the instance and registers the
     * listeners.
     */
    public static void init() {}

    private RtotManager() {
        MainThreadBus.getInstance().subscribe("hs.app.session.SESSION_START", new Listener() {
            @Override
            public final void onEvent(String eventName) {
                try {
                    // Task content is requested only for the configured share of users
                    int percentage = AppInitApplication.getUserToken();
                    // The token must be strictly below RequestPercentage, which defaults to 0. A
                    // token of 37 with a config of 50 proceeds, and with the default of 0 nobody
                    // proceeds.
                    int cfgPercentage = ConfigHelper.getInt(0, "libRtot", "RequestPercentage");
                    List<?> taskList = RemoteConfig.getInstance().getList("libRtot", "Tasks");
                    if (DebugFlags.isDebug()) {
                        new StringBuilder("Rtot percentage ").append(percentage).append(" < ").append(cfgPercentage).append(" ?");
                        new StringBuilder("Rtot config tasks ").append(taskList.size());
                    }
                    // Stops early if the user is outside the share or the Tasks list is empty.
                    if (percentage >= cfgPercentage || taskList.size() <= 0) {
                        return;
                    }

                    // Only one fetch is kept; the previous one is cancelled and dropped before a
                    // new one starts.
                    if (currentRequest != null) {
                        currentRequest.cancel();
                        currentRequest = null;
                    }
                    JSONObject baseParams = buildRequestBody();
                    if (DebugFlags.isDebug()) {
                        new StringBuilder().append(baseUrl).append("get?").append(baseParams);
                    }
                    // Tasks are cleared before the request, so getContent returns empty objects
                    // until a response fills the map.
                    clearTasks();
                    currentRequest = new HttpRequest(AppProcessUtils.getSystemProperty("debug.rtot.server", baseUrl) + "get", HttpConstants.HttpMethod.GET, baseParams);
                    currentRequest.setCallback(new HttpResponse.Callback() {
                        @Override
                        public void onConnectionFinished(HttpResponse response) {
                            if (DebugFlags.isDebug()) {
                                new StringBuilder("get response: ").append(response.toJson());
                            }
                            // Success needs both a successful HTTP response and a meta.code of 200
                            // in the body.
                            boolean isSuccessful = false;
                            if (response.isSuccessful()) {
                                JSONObject jsonObject = response.toJson();
                                if (jsonObject != null) {
                                    JSONObject meta = jsonObject.optJSONObject("meta");
                                    if (meta != null) {
                                        int code = meta.optInt("code");
                                        if (code == 200) {
                                            isSuccessful = true;
                                        }
                                    }
                                }
                            }

                            if (isSuccessful) {
                                JSONArray data = response.toJson().optJSONArray("data");
                                if (data != null) {
                                    // An entry is stored only if task and test_id are non-empty
                                    // and content has a non-empty content_id. A later entry with
                                    // the same task name overwrites an earlier one.
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject taskObj = data.optJSONObject(i);
                                        if (taskObj != null) {
                                            String taskName = taskObj.optString("task");
                                            String testId = taskObj.optString("test_id");
                                            JSONObject contentJson = taskObj.optJSONObject("content");
                                            if (!TextUtils.isEmpty(taskName) && !TextUtils.isEmpty(testId) && contentJson != null) {
                                                String contentId = contentJson.optString("content_id");
                                                if (!TextUtils.isEmpty(contentId)) {
                                                    TaskInfo task = new TaskInfo(taskName, testId, contentId, contentJson);
                                                    tasks.put(taskName, task);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Published after parsing, so listeners that read getContent see the
                            // new tasks.
                            MainThreadBus.getInstance().publish("rtot_get_task_content_finished", null);
                        }

                        @Override
                        public void onConnectionFailed(HttpResponse response, ErrorResult errorResult) {
                            // On failure the map stays empty, since it was cleared before the
                            // request.
                            MainThreadBus.getInstance().publish("rtot_get_task_content_finished", null);
                            if (DebugFlags.isDebug()) {
                                new StringBuilder("get failed: ").append(errorResult);
                            }
                        }
                    });
                    currentRequest.execute();
                } catch (Exception e) {
                }
            }
        });

        // Ending a session drops all tasks, so getContent returns empty objects until the next
        // start.
        MainThreadBus.getInstance().subscribe("hs.app.session.SESSION_END", new Listener() {
            @Override
            public final void onEvent(String eventName) {
                clearTasks();
            }
        });

    }

    /**
     * app_id (default 0) and platform, shared by the get and event requests.
     */
    private static JSONObject buildBaseParams() {
        JSONObject baseParams = new JSONObject();
        try {
            baseParams.put("app_id", ConfigHelper.getInt(0, "libCommons", "AppID"));
            baseParams.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseParams;
    }

    /**
     * Adds country, app version and the configured task names as "capacity"; capacity is left out
     * when the list is empty.
     */
    private static JSONObject buildRequestBody() {
        JSONObject params = buildBaseParams();
        try {
            params.put("country", RegionInfo.getInstance().getCountryCode());
            params.put("version", AppVersionHelper.getVersionName());
            JSONArray capacityArray = new JSONArray();
            // Each configured task is cast to String, so a non-string element throws
            // ClassCastException, which the session-start handler's catch absorbs.
            for (String s : (List<String>) (List) RemoteConfig.getInstance().getList("libRtot", "Tasks")) {
                capacityArray.put(s);
            }
            if (capacityArray.length() > 0) {
                params.put("capacity", capacityArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    private void clearTasks() {
        DebugFlags.isDebug();
        tasks.clear();
    }

    /**
     * Keyed by task name. A concurrent map lets the response callback write while getContent and
     * reportEvent read without extra locking.
     */
    final Map<String, TaskInfo> tasks = new ConcurrentHashMap<>();

    private TaskInfo getTask(String taskName) {
        return tasks == null ? null : tasks.get(taskName);
    }

    public static RtotManager getInstance() {
        return instance;
    }

    /**
     * Returns the stored content object itself, or a new empty JSONObject for an unknown task; it
     * never returns null.
     */
    public static JSONObject getContent(String taskName) {
        TaskInfo task = instance.getTask(taskName);
        JSONObject taskContent = task == null ? null : task.contentJson;
        return taskContent == null ? new JSONObject() : taskContent;
    }

    /**
     * Sends nothing for an unknown task. Otherwise it reports the task's name, test id, content id
     * and the given action.
     */
    public static void reportEvent(String task, String action) {
        TaskInfo taskInfo = instance.getTask(task);
        if (taskInfo != null) {
            JSONObject baseParams = buildBaseParams();
            try {
                baseParams.put("task", taskInfo.taskName);
                baseParams.put("test_id", taskInfo.testId);
                baseParams.put("content_id", taskInfo.contentId);
                baseParams.put("action", action);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (DebugFlags.isDebug()) {
                new StringBuilder().append(baseUrl).append("event?").append(baseParams);
            }

            final HttpRequest request = new HttpRequest(AppProcessUtils.getSystemProperty("debug.rtot.server", baseUrl) + "event", HttpConstants.HttpMethod.GET, baseParams);
            // The request is built on the caller's thread but executed on the main looper.
            new Handler(AppInitApplication.getAppContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    request.execute();
                }
            });
        }
    }
}
