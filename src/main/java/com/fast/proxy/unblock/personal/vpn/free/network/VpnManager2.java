/*
 * Keeps one process-wide instance that registers the device for account credentials, fetches and
 * caches the server region list and the account info, measures node latency and picks a region for
 * each connect request. The constructor restores credentials, region list and account info from
 * key-value storage, then either refreshes them or starts registration, and a session-start
 * watcher triggers later refreshes. Network replies and delayed retries run on the "thread-vmgr"
 * handler, and pings run on the separate "thread-sping" handler. Region data is guarded by the
 * instance monitor. Registration, region-list and account-info requests each keep their own
 * in-flight flag and waiting callbacks under their own lock, and every outcome is also sent as a
 * broadcast limited to this package.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tormerio.vpn.model.HSVpnAccountInfo;
import com.tormerio.vpn.model.HSVpnServerNode;
import com.tormerio.vpn.model.HSVpnServerRegion;
import com.tormerio.vpn.model.HSVpnServerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overridden methods form the service interface; callbacks that arrive through them can throw
 * RemoteException, so every call into them catches it and carries on with the next step.
 */
public final class VpnManager2 extends VpnManager.ServiceStub {
    /**
     * Storage keys for the credentials, the raw region-list JSON, the raw account-info JSON and
     * the save times of both; renaming a key means values saved under the old name are no longer
     * read back at startup.
     */
    private static final String KEY_ACCOUNT = "A_V1";
    private static final String KEY_PASSWORD = "P_V1";
    private static final String KEY_SERVERLISTS = "SL_v1";
    private static final String KEY_SERVERLISTS_TIMESTAMP = "SL_TS_V1";
    private static final String KEY_ACCOUNT_INFO = "A_I_V1";
    private static final String KEY_ACCOUNT_INFO_TIMESTAMP = "A_I_TS_V1";

    private String accountName;
    private String accountPassword;
    /**
     * Written under the instance monitor when a fetch succeeds, and read by the throttle in
     * requestAccountInfo.
     */
    HSVpnAccountInfo accountInfo;
    /**
     * Wall-clock milliseconds of the last successful fetch, or the saved value after a restore; 0
     * when there is none.
     */
    long accountInfoTime;
    /**
     * Set by updateRegionList, including for a list restored from storage, so a list saved
     * recently also suppresses new region requests for 30 minutes.
     */
    private long lastRegionRequestTime;

    /**
     * Goes from 0 to 1 when a register request is sent, from 1 to 2 on success and back to 0 on
     * failure; the constructor jumps straight to 2 when credentials are restored. Changes are made
     * while holding registerCallbacks.
     */
    private int registerState = 0; // 0 - not registered, 1 - requesting register, 2 - registered
    /**
     * Only incremented, and only while below 3, so at most three delayed retries are ever
     * scheduled for this instance.
     */
    private int registerRetryCount;
    /**
     * Each flag is set when its request is sent and cleared in every completion path, under the
     * matching callback list's lock, so at most one request of each kind is in flight.
     */
    boolean isRegionListRequesting;
    boolean isAccountInfoRequesting;

    /**
     * Holds callbacks waiting for registration to finish and also serves as the lock for
     * registerState.
     */
    private final RemoteCallbackList<RegisterCallback> registerCallbacks = new RemoteCallbackList<>();
    /**
     * Callbacks for the in-flight region-list request, notified once and then cleared; also the
     * lock for isRegionListRequesting.
     */
    final List<RegionRequestCallback> regionListCallbacks = new ArrayList<>();
    /**
     * Notified and cleared when an account-info request completes; also the lock for
     * isAccountInfoRequesting.
     */
    final List<RegionRequestCallback> accountInfoCallbacks = new ArrayList<>();

    /**
     * Starts as an empty map and is replaced as a whole by updateRegionList. Only a non-null map
     * is ever assigned here.
     */
    private Map<HSVpnServerType, List<HSVpnServerRegion>> serverRegionMap = new HashMap<>();
    /**
     * Code and country parsed with the region list; they stay -1 and "ZZ" until a list has been
     * applied.
     */
    private int serverCode = -1;
    private String countryCode = "ZZ";

    /**
     * Connect callbacks waiting for a speed test. Each is registered with a RegionRequest cookie
     * that holds its arguments, so the lookup can be run again once latencies are known.
     */
    private final RemoteCallbackList<RegionCallback> regionCallbacks = new RemoteCallbackList<>();

    private final Handler mainHandler;
    private final Handler speedTestHandler;

    /**
     * speedTestRegions is the identity token of the current test: a ping listener compares it with
     * its own list by reference, and callbacks from a superseded test leave the waiting callbacks
     * untouched.
     */
    private boolean isSpeedTesting;
    private List<HSVpnServerRegion> speedTestRegions;

    /**
     * Guards networkReceiver, which is non-null only while a connectivity receiver is installed to
     * retry registration.
     */
    final Object receiverLock = new Object();
    NetworkChangeReceiver networkReceiver;

    /**
     * Private, so the only instance is the one SingletonHolder creates on the first getInstance
     * call; the constructor does blocking storage reads and starts two handler threads.
     */
    private VpnManager2() {
        HandlerThread mainThread = new HandlerThread("thread-vmgr");
        mainThread.start();
        mainHandler = new Handler(mainThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // delayed retry of a failed registration
                if (msg.what == 101) {
                    // A null callback is enough here, because callbacks from earlier attempts stay
                    // in registerCallbacks and are notified when a retry succeeds.
                    registerInitListener(null);
                }
            }
        };
        HandlerThread threadSpeedTest = new HandlerThread("thread-sping");
        threadSpeedTest.start();
        speedTestHandler = new Handler(threadSpeedTest.getLooper());

        long startTime = System.nanoTime();
        MmkvStorage storage = MmkvStorage.openSingleProcess(AppInitApplication.getAppContext(), ApiKeys.STORAGE_ID);
        accountName = storage.getString(KEY_ACCOUNT, null);
        accountPassword = storage.getString(KEY_PASSWORD, null);
        new StringBuilder("mmkv account = ").append(accountName);
        new StringBuilder("mmkv password = ").append(accountPassword);

        String serverListsString = storage.getString(KEY_SERVERLISTS, null);
        Map<HSVpnServerType, List<HSVpnServerRegion>> regionMap = null;
        int code = -1;
        String countryCode = "ZZ";
        // If the saved JSON fails to parse, regionMap stays null, nothing is applied and the
        // defaults remain.
        if (serverListsString != null) {
            try {
                Pair2 result = ServerResponseParser.parseServerLists(new JSONObject(serverListsString));
                regionMap = (Map<HSVpnServerType, List<HSVpnServerRegion>>) result.first;
                // The second element of the parse result is itself a pair of server code and
                // country code.
                code = (Integer) ((Pair2) result.second).first;
                countryCode = (String) ((Pair2) result.second).second;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (regionMap != null) {
            // Applying the cached list also starts a speed test right away. The saved timestamp, 0
            // if absent, becomes the throttle base for region requests.
            updateRegionList(regionMap, code, countryCode, storage.getLong(KEY_SERVERLISTS_TIMESTAMP, 0));
        }

        String accountInfoString = storage.getString(KEY_ACCOUNT_INFO, null);
        HSVpnAccountInfo accountInfo = null;
        if (accountInfoString != null) {
            try {
                accountInfo = ServerResponseParser.parseAccountInfo(new JSONObject(accountInfoString));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (accountInfo != null) {
            this.accountInfo = accountInfo;
            this.accountInfoTime = storage.getLong(KEY_ACCOUNT_INFO_TIMESTAMP, 0);
        }

        // Restored credentials skip registration. The region refresh is not forced, so a
        // restriction or the 30-minute window can still hold it back.
        if (accountName != null && accountPassword != null) {
            registerState = 2;
            requestRegionList(false, null);
        } else {
            // Once registration succeeds, both refreshes are forced. For account info that skips
            // the age check, but for the region list it only skips the restriction check and not
            // the 30-minute window.
            registerInitListener(new RegisterCallback.RegisterCallbackAdapter() {
                @Override
                public void onRegistered(String accountName, String accountPassword) {
                    requestRegionList(true, null);
                    requestAccountInfo(true);
                }
            });
        }

        // Each session start asks for a non-forced refresh of both region list and account info,
        // so their own throttles decide whether anything is sent.
        SessionEventWatcher so = new SessionEventWatcher(AppInitApplication.getAppContext(), new SessionEventWatcher.SessionListener() {
            @Override
            public void onSessionStart() {
                requestRegionList(false, null);
                requestAccountInfo(false);
            }

            @Override
            public void onSessionEnd() {

            }
        });
        so.register(mainHandler);

        new StringBuilder("init spent: ").append((System.nanoTime() - startTime) / 1000000).append("ms");
    }

    public static VpnManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, and class initialization gives
     * lazy, thread-safe creation without explicit locking.
     */
    static final class SingletonHolder {
        private static final VpnManager2 INSTANCE = new VpnManager2();
    }

    @Override
    public int getServerCount() {
        return serverCode;
    }

    @Override
    public String getCountry() {
        return countryCode;
    }

    @Override
    public HSVpnAccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Returns the ConnectivityManager type of the active network when it is connected; returns -1
     * when nothing is connected, the service is missing or the query throws.
     */
    private static int getNetworkType(Context context) {
        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                info = cm.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null && info.isConnected()) {
            return info.getType();
        }
        return -1;
    }

    /**
     * Flattens every region of every type into one list, resets every node's latency, then posts a
     * ServerPinger to the speed-test thread and returns. The list's identity marks this test, so
     * starting a new test makes any running one stale. The listener is completed when this test
     * finishes, or at once if there is no map.
     */
    private synchronized void runSpeedTest(final CompletionCallback listener) {
        if (serverRegionMap == null) {
            if (listener != null) {
                try {
                    listener.onCompleted();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        final List<HSVpnServerRegion> regionList = new ArrayList<>();
        for (HSVpnServerType type : serverRegionMap.keySet()) {
            List<HSVpnServerRegion> regions = serverRegionMap.get(type);
            regionList.addAll(regions);
        }
        // Stamped on each node result, so latencies can be tied to the test that produced them.
        final long startTime = System.currentTimeMillis();
        ServerPinger.PingListener pl = new ServerPinger.PingListener() {
            // Per-test state used to throttle progress handling to about once a second.
            private long lastProgress;

            @Override
            public void onNodeResult(HSVpnServerNode node, long latency) {
                synchronized (VpnManager2.this) {
                    node.updateLatency(latency, startTime);
                }
            }

            @Override
            public void onFinished() {
                synchronized (VpnManager2.this) {
                    // Only the newest test answers waiting connects, each one in non-fast mode and
                    // possibly with null when no region has a measured latency. A stale test still
                    // completes its own listener and still sends the success broadcast.
                    if (speedTestRegions == regionList) {
                        isSpeedTesting = false;
                        int count = regionCallbacks.beginBroadcast();
                        for (int i = 0; i < count; i++) {
                            RegionCallback cb = regionCallbacks.getBroadcastItem(i);
                            RegionRequest req = (RegionRequest) regionCallbacks.getBroadcastCookie(i);
                            try {
                                HSVpnServerRegion result = getRecommendRegion(req.regionName, false, req.types);
                                cb.onRegion(result);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            // Every waiting callback is answered once and then removed, so none
                            // carries over to the next test.
                            regionCallbacks.unregister(cb);
                        }
                        regionCallbacks.finishBroadcast();
                    }
                }
                if (listener != null) {
                    try {
                        listener.onCompleted();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                AppInitApplication.getAppContext().sendBroadcast(new Intent("ACTION_SPEED_TEST_SUCCEEDED")
                        .setPackage(AppInitApplication.getAppContext().getPackageName()));
            }

            @Override
            public void onProgress(long elapsedMillis) {
                // For example, with lastProgress at 0, a report at 900 ms is ignored and one at
                // 1200 ms is handled; the next report is handled only after 2200 ms.
                if (elapsedMillis > lastProgress + 1000) {
                    lastProgress = elapsedMillis;
                    synchronized (VpnManager2.this) {
                        if (speedTestRegions == regionList) {
                            int count = regionCallbacks.beginBroadcast();
                            for (int i = 0; i < count; i++) {
                                RegionCallback cb = regionCallbacks.getBroadcastItem(i);
                                RegionRequest req = (RegionRequest) regionCallbacks.getBroadcastCookie(i);
                                // Only fast-mode requests can be answered early, and only when the
                                // fast lookup finds a region whose good-node share passes its
                                // threshold; all others wait for onFinished.
                                if (req.fastMode) {
                                    HSVpnServerRegion result = getRecommendRegion(req.regionName, true, req.types);
                                    if (result != null) {
                                        try {
                                            cb.onRegion(result);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                        regionCallbacks.unregister(cb);
                                    }
                                }
                            }
                            regionCallbacks.finishBroadcast();
                        }
                    }
                }
            }
        };
        // These fields are set while the monitor is still held, so no ping callback can see the
        // new test before its state is in place.
        isSpeedTesting = true;
        speedTestRegions = regionList;
        for (HSVpnServerRegion region : regionList) {
            for (HSVpnServerNode node : Collections.unmodifiableList(region.serverNodes)) {
                // Long.MAX_VALUE marks a node as not measured, and isBetterRegion treats a region
                // made only of such nodes as unusable while no region has been chosen yet.
                node.updateLatency(Long.MAX_VALUE, 0);
            }
        }
        speedTestHandler.post(new ServerPinger(regionList, pl));
    }

    /**
     * Returns 2 when the cached info is still fresh, 1 when there is no account token yet and 0
     * when a request was sent or one is already in flight. Unless forced, the allowed age depends
     * on the data left: 60 min for a "vip" token or an unset limit, 40/20/10 min for at least
     * 500/200/50 MiB, and otherwise 0, so the request is always sent.
     */
    final int requestAccountInfo(boolean forceRequest) {
        int result = 1; // failed
        if (!forceRequest) {
            // The absolute value means a clock moved backwards also counts as elapsed time.
            long currentTimeDiff = Math.abs(System.currentTimeMillis() - accountInfoTime);
            long allowedTimeDiff;
            if (accountInfo != null) {
                if ("vip".equals(accountInfo.accountToken) || accountInfo.dataLimit == HSVpnAccountInfo.UNSET_VALUE) {
                    allowedTimeDiff = 60 * 60 * 1000;
                } else {
                    // For example, a 1024 MiB limit with 700 MiB used leaves 324 MiB, which allows
                    // 20 minutes; a fetch made 15 minutes earlier then makes this call return 2.
                    long dataLimitDiff = accountInfo.dataLimit - accountInfo.dataUsed;
                    if (dataLimitDiff >= 500 * 1024 * 1024) {
                        allowedTimeDiff = 40 * 60 * 1000;
                    } else if (dataLimitDiff >= 200 * 1024 * 1024) {
                        allowedTimeDiff = 20 * 60 * 1000;
                    } else if (dataLimitDiff >= 50 * 1024 * 1024) {
                        allowedTimeDiff = 10 * 60 * 1000;
                    } else {
                        allowedTimeDiff = 0;
                    }
                }
            } else {
                allowedTimeDiff = 0;
            }
            if (currentTimeDiff < allowedTimeDiff) {
                return 2;
            }
        }
        final String accountName = getAccountToken();
        if (accountName != null) {
            // A second caller while a request is in flight gets 0 and no new request is sent.
            synchronized (accountInfoCallbacks) {
                if (isAccountInfoRequesting) {
                    return 0;
                }
                isAccountInfoRequesting = true;
            }
            final Context context = AppInitApplication.getAppContext();
            VpnApiClient.requestAccountInfo(context, accountName, new VpnApiClient.ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // The parse and the timestamp change together under the monitor. The raw
                        // response is then saved so the constructor can restore it on the next
                        // start.
                        synchronized (VpnManager2.this) {
                            accountInfo = ServerResponseParser.parseAccountInfo(response);
                            accountInfoTime = System.currentTimeMillis();
                        }
                        MmkvStorage storage = MmkvStorage.openSingleProcess(context, ApiKeys.STORAGE_ID);
                        storage.putString(KEY_ACCOUNT_INFO, response.toString());
                        storage.putLong(KEY_ACCOUNT_INFO_TIMESTAMP, accountInfoTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                        synchronized (accountInfoCallbacks) {
                            for (RegionRequestCallback cb : accountInfoCallbacks) {
                                cb.onNotUpdated();
                            }
                            accountInfoCallbacks.clear();
                            isAccountInfoRequesting = false;
                        }
                        AppInitApplication.getAppContext().sendBroadcast(new Intent("ACTION_REQUEST_ACCOUNT_INFO_FAILED")
                                .setPackage(AppInitApplication.getAppContext().getPackageName())
                                .putExtra("EXTRA_ERROR_TYPE", "ParseError"));
                        return;
                    }
                    synchronized (accountInfoCallbacks) {
                        for (RegionRequestCallback cb : accountInfoCallbacks) {
                            cb.onUpdated();
                        }
                        accountInfoCallbacks.clear();
                        isAccountInfoRequesting = false;
                    }
                    AppInitApplication.getAppContext().sendBroadcast(new Intent("ACTION_REQUEST_ACCOUNT_INFO_SUCCEEDED")
                            .setPackage(AppInitApplication.getAppContext().getPackageName()));
                }

                @Override
                public void onError(int statusCode, String errorType, String exceptionMessage) {
                    synchronized (accountInfoCallbacks) {
                        for (RegionRequestCallback cb : accountInfoCallbacks) {
                            cb.onNotUpdated();
                        }
                        accountInfoCallbacks.clear();
                        isAccountInfoRequesting = false;
                    }
                    AppInitApplication.getAppContext().sendBroadcast(new Intent("ACTION_REQUEST_ACCOUNT_INFO_FAILED")
                            .setPackage(AppInitApplication.getAppContext().getPackageName())
                            .putExtra("EXTRA_ERROR_TYPE", errorType));
                }
            }, mainHandler);
            result = 0;
        }
        return result;
    }

    /**
     * Returns 3 when the request is not forced and requests are restricted, 2 within 30 minutes of
     * the last applied list (forcing does not bypass this), 1 without an account token, and 0 when
     * a request was sent or joined. A callback is queued only in the 0 case; in every other case
     * it gets onNotUpdated before the method returns.
     */
    final int requestRegionList(boolean forceRequest, RegionRequestCallback callback) {
        int result = 1; // failed
        if (!forceRequest && DeviceUtils.isRequestRestricted()) {
            result = 3;
        } else if (Math.abs(System.currentTimeMillis() - lastRegionRequestTime) < 30 * 60 * 1000) {
            result = 2;
        } else {
            String accountName = getAccountToken();
            if (accountName != null) {
                synchronized (regionListCallbacks) {
                    // The callback is queued before the in-flight check, so a caller that joins a
                    // running request is notified when that request completes.
                    if (callback != null) {
                        regionListCallbacks.add(callback);
                    }
                    if (isRegionListRequesting) {
                        return 0;
                    }
                    isRegionListRequesting = true;
                }
                VpnApiClient.requestServerLists(AppInitApplication.getAppContext(), accountName, new VpnApiClient.ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // updateRegionList saves the time and starts a speed test before the
                            // waiters are notified, so their onUpdated already sees isSpeedTesting
                            // set.
                            Pair2 result = ServerResponseParser.parseServerLists(response);
                            updateRegionList((Map<HSVpnServerType, List<HSVpnServerRegion>>) result.first,
                                    (Integer) ((Pair2) result.second).first, (String) ((Pair2) result.second).second,
                                    System.currentTimeMillis());
                            MmkvStorage storage = MmkvStorage.openSingleProcess(AppInitApplication.getAppContext(), ApiKeys.STORAGE_ID);
                            storage.putString(KEY_SERVERLISTS, response.toString());
                            storage.putLong(KEY_SERVERLISTS_TIMESTAMP, System.currentTimeMillis());
                        } catch (Exception e) {
                            e.printStackTrace();
                            synchronized (regionListCallbacks) {
                                for (RegionRequestCallback cb : regionListCallbacks) {
                                    cb.onNotUpdated();
                                }
                                regionListCallbacks.clear();
                                isRegionListRequesting = false;
                            }
                            AppInitApplication.getAppContext().sendBroadcast(new Intent("ACTION_REQUEST_REGION_LIST_FAILED")
                                    .setPackage(AppInitApplication.getAppContext().getPackageName())
                                    .putExtra("EXTRA_ERROR_TYPE", "ParseError"));
                            return;
                        }
                        synchronized (regionListCallbacks) {
                            for (RegionRequestCallback cb : regionListCallbacks) {
                                cb.onUpdated();
                            }
                            regionListCallbacks.clear();
                            isRegionListRequesting = false;
                        }
                        AppInitApplication.getAppContext().sendBroadcast(new Intent("ACTION_REQUEST_REGION_LIST_SUCCEEDED")
                                .setPackage(AppInitApplication.getAppContext().getPackageName()));
                    }

                    @Override
                    public void onError(int statusCode, String errorType, String exceptionMessage) {
                        synchronized (regionListCallbacks) {
                            for (RegionRequestCallback cb : regionListCallbacks) {
                                cb.onNotUpdated();
                            }
                            regionListCallbacks.clear();
                            isRegionListRequesting = false;
                        }
                        AppInitApplication.getAppContext().sendBroadcast(new Intent("ACTION_REQUEST_REGION_LIST_FAILED")
                                .setPackage(AppInitApplication.getAppContext().getPackageName())
                                .putExtra("EXTRA_ERROR_TYPE", errorType));
                    }
                }, mainHandler);
                result = 0;
            }
        }
        // A non-zero result means the callback was never queued, so it is told right away.
        if (callback != null && result != 0) {
            callback.onNotUpdated();
        }
        return result;
    }

    /**
     * Works on copies from getServerRegions, so removing slow regions does not touch the shared
     * map. Returns null when the given types have no regions. Fast mode may also return null,
     * which tells the caller to wait for the full test. Otherwise it prefers the best region named
     * regionName and falls back to the best region overall.
     */
    private HSVpnServerRegion getRecommendRegion(String regionName, boolean fastMode, HSVpnServerType... types) {
        long startTime = System.nanoTime();
        List<HSVpnServerRegion> regions = getServerRegions(types);
        if (regions == null) {
            return null;
        }
        if (fastMode) {
            List<HSVpnServerRegion> slowRegions = new ArrayList<>();
            boolean hasRecommend = false;
            boolean recommendGood = false;
            boolean hasTarget = false;
            boolean targetGood = false;
            for (HSVpnServerRegion region : regions) {
                if (region.recommended) {
                    hasRecommend = true;
                }
                if (!TextUtils.isEmpty(regionName) && TextUtils.equals(region.name, regionName)) {
                    hasTarget = true;
                    // Integer cross-multiplication avoids division. For example, 7 good nodes out
                    // of 10 gives 700, which passes the 600 bar for the target but fails the 800
                    // bar for other regions. A region with no nodes gives 0 < 0, so it is never
                    // marked slow.
                    if (region.countGoodNodes() * 100 < region.size() * 60) { // less than 60%
                        slowRegions.add(region);
                        continue;
                    } else {
                        targetGood = true;
                    }
                } else {
                    if (region.countGoodNodes() * 100 < region.size() * 80) { // less than 80%
                        slowRegions.add(region);
                        continue;
                    }
                }
                if (region.recommended) {
                    recommendGood = true;
                }
            }
            regions.removeAll(slowRegions);
            // If the list has recommended regions but every one of them is slow, no early answer
            // is given.
            if (hasRecommend && !recommendGood) { // all recommended regions are bad
                return null;
            }
            if (hasTarget && !targetGood) { // all target regions are bad
                return null;
            }
        }
        HSVpnServerRegion bestRegion = null;
        // Names are compared case-sensitively. If no matching region has a measured latency,
        // bestRegion stays null and the search falls through to all regions.
        if (regionName != null) {
            for (HSVpnServerRegion region : regions) {
                if (regionName.equals(region.name)) {
                    if (isBetterRegion(region, bestRegion)) {
                        bestRegion = region;
                    }
                }
            }
            if (bestRegion != null) {
                new StringBuilder("getRecommendRegion, fastMode = ").append(fastMode).append(", spent: ").append((System.nanoTime() - startTime) / 1e6).append("ms");
                return bestRegion;
            }
        }
        for (HSVpnServerRegion region : regions) {
            if (isBetterRegion(region, bestRegion)) {
                bestRegion = region;
            }
        }
        new StringBuilder("getRecommendRegion, fastMode = ").append(fastMode).append(", spent: ").append((System.nanoTime() - startTime) / 1e6).append("ms");
        return bestRegion;
    }

    /**
     * A null candidate never wins, and a fully unmeasured region cannot replace an empty choice.
     * Against an existing choice, a recommended region beats a non-recommended one even when it is
     * unmeasured; otherwise the lower minimum latency wins and a tie keeps the earlier region.
     */
    private static boolean isBetterRegion(HSVpnServerRegion r, HSVpnServerRegion other) {
        if (r == null) {
            return false;
        }
        if (other == null) {
            return r.getMinLatency() != Long.MAX_VALUE;
        }
        if (r.recommended != other.recommended) {
            return r.recommended;
        } else {
            return r.getMinLatency() < other.getMinLatency();
        }
    }

    /**
     * A null map is ignored. Otherwise the map, codes and time are replaced together and a new
     * speed test starts, which supersedes any test still running.
     */
    private synchronized void updateRegionList(Map<HSVpnServerType, List<HSVpnServerRegion>> regions,
                                               int code, String countryCode, long requestTime) {
        if (regions != null) {
            this.serverRegionMap = regions;
            this.serverCode = code;
            this.countryCode = countryCode;
            this.lastRegionRequestTime = requestTime;
            runSpeedTest(null);
        }
    }

    @Override
    public String getRegion() {
        // This is the same device id that registerInitListener sends with the register request.
        return DeviceUtils2.getDeviceId(AppInitApplication.getAppContext());
    }

    @Override
    public String getServerIp() {
        // Returns the password saved at registration, or null before it.
        return accountPassword;
    }

    @Override
    public String getAccountToken() {
        // Returns the registered account name, or null before it; both refresh requests do nothing
        // while this is null.
        return accountName;
    }

    /**
     * If already registered, answers at once with the stored credentials. If a registration is in
     * flight, queues the callback. If a network is up, marks the registration in flight, queues
     * the callback and sends the request. Offline, it only installs a connectivity receiver, and
     * the callback passed in that case is not queued.
     */
    @Override
    public void registerInitListener(final RegisterCallback callback) {
        if (registerState == 2) {
            try {
                if (callback != null) {
                    callback.onRegistered(getAccountToken(), getServerIp());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }

        synchronized (registerCallbacks) {
            if (registerState == 1) {
                if (callback != null) {
                    registerCallbacks.register(callback);
                }
                return;
            }
        }

        final Context context = AppInitApplication.getAppContext();
        if (getNetworkType(context) != -1) {
            synchronized (registerCallbacks) {
                registerState = 1;
                if (callback != null) {
                    registerCallbacks.register(callback);
                }
            }
            VpnApiClient.requestRegister(AppInitApplication.getAppContext(), DeviceUtils2.getDeviceId(context), new VpnApiClient.ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // A missing key throws JSONException, which leads to the failure path
                        // below.
                        String account = response.getString(ApiKeys.ACCOUNT_KEY);
                        String password = response.getString(ApiKeys.PASSWORD_KEY);
                        MmkvStorage storage = MmkvStorage.openSingleProcess(context, ApiKeys.STORAGE_ID);
                        // Credentials are saved before the fields are set, so the next start can
                        // skip registration.
                        storage.putString(KEY_ACCOUNT, account);
                        storage.putString(KEY_PASSWORD, password);
                        accountName = account;
                        accountPassword = password;
                        synchronized (registerCallbacks) {
                            // The state is set before the callbacks run, so a callback that calls
                            // registerInitListener again gets an immediate answer.
                            registerState = 2;
                            int count = registerCallbacks.beginBroadcast();
                            for (int i = 0; i < count; i++) {
                                RegisterCallback cb = registerCallbacks.getBroadcastItem(i);
                                try {
                                    cb.onRegistered(account, password);
                                    registerCallbacks.unregister(cb);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                            registerCallbacks.finishBroadcast();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        synchronized (registerCallbacks) {
                            // Resets only from the in-flight state, leaving any other value
                            // untouched.
                            if (registerState == 1) {
                                registerState = 0;
                            }
                        }
                        AppInitApplication.getAppContext().sendBroadcast(new Intent("ACTION_REGISTER_FAILED")
                                .setPackage(AppInitApplication.getAppContext().getPackageName())
                                .putExtra("EXTRA_ERROR_TYPE", "ParseError"));
                        return;
                    }
                    AppInitApplication.getAppContext().sendBroadcast(new Intent("ACTION_REGISTER_SUCCEEDED")
                            .setPackage(AppInitApplication.getAppContext().getPackageName()));
                }

                @Override
                public void onError(int statusCode, String errorType, String exceptionMessage) {
                    synchronized (registerCallbacks) {
                        registerState = 0;
                    }
                    // Allows only one pending retry at a time, 60 seconds later, as message 101
                    // handled by mainHandler. For example, three failures in a row schedule three
                    // retries, and a fourth failure schedules none.
                    if (registerRetryCount < 3 && !mainHandler.hasMessages(101)) {
                        registerRetryCount++;
                        mainHandler.sendEmptyMessageDelayed(101, 60 * 1000);
                    }
                    AppInitApplication.getAppContext().sendBroadcast(new Intent("ACTION_REGISTER_FAILED")
                            .setPackage(AppInitApplication.getAppContext().getPackageName())
                            .putExtra("EXTRA_ERROR_TYPE", errorType));
                }
            }, mainHandler);
        } else {
            // The receiver is installed at most once; passing mainHandler to registerReceiver
            // makes its onReceive run on that handler's thread.
            synchronized (receiverLock) {
                if (networkReceiver == null) {
                    networkReceiver = new NetworkChangeReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    AppInitApplication.getAppContext().registerReceiver(networkReceiver, intentFilter, null, mainHandler);
                }
            }
        }
    }

    /**
     * On any connectivity change with a network up and no registration started or finished, it
     * retries registration. After a success it unregisters itself under receiverLock; the
     * IllegalArgumentException catch covers a receiver that was already unregistered.
     */
    static final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (VpnManager2.getNetworkType(AppInitApplication.getAppContext()) != -1) {
                if (VpnManager2.getInstance().registerState == 0) {
                    VpnManager2.getInstance().registerInitListener(new RegisterCallback.RegisterCallbackAdapter() {
                        @Override
                        public void onRegistered(String accountName, String accountPassword) {
                            VpnManager2 manager = VpnManager2.getInstance();
                            synchronized (manager.receiverLock) {
                                if (manager.networkReceiver != null) {
                                    try {
                                        AppInitApplication.getAppContext().unregisterReceiver(manager.networkReceiver);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                    manager.networkReceiver = null;
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Unlike getServerRegions, this returns the live region object from the map. It returns null
     * when the type has no list or no name matches, and TextUtils.equals lets null names match.
     */
    @Override
    public HSVpnServerRegion getServerRegion(HSVpnServerType serverType, String name) {
        synchronized (this) {
            List<HSVpnServerRegion> regions = serverRegionMap.get(serverType);
            if (regions != null) {
                for (HSVpnServerRegion region : regions) {
                    if (TextUtils.equals(region.name, name)) {
                        return region;
                    }
                }
            }
            return null;
        }
    }

    /**
     * A null or empty types array means all types. Each region is copied with its copy
     * constructor, and an empty result comes back as null rather than as an empty list.
     */
    @Override
    public List<HSVpnServerRegion> getServerRegions(HSVpnServerType... types) {
        synchronized (this) {
            if (types == null || types.length == 0) {
                Set<HSVpnServerType> keys = serverRegionMap.keySet();
                types = keys.toArray(new HSVpnServerType[keys.size()]);
            }
            List<HSVpnServerRegion> result = new ArrayList<>();
            for (HSVpnServerType type : types) {
                List<HSVpnServerRegion> regions = serverRegionMap.get(type);
                if (regions != null) {
                    for (HSVpnServerRegion region : regions) {
                        result.add(new HSVpnServerRegion(region));
                    }
                }
            }
            return result.size() == 0 ? null : result;
        }
    }

    /**
     * Forces an account-info refresh, which skips the age check but still joins a request already
     * in flight.
     */
    @Override
    public void disconnect() {
        requestAccountInfo(true);
    }

    /**
     * Each call posts runSpeedTest to the main handler thread, so it starts a new test that
     * supersedes any running one; the listener completes when its own test finishes.
     */
    @Override
    public void registerSpeedTestListener(CompletionCallback listener) {
        mainHandler.post(() -> runSpeedTest(listener));
    }

    /**
     * Runs on mainHandler under the monitor. During a speed test, fast mode tries an immediate
     * answer; otherwise the callback waits for the test. Without a test, the region list is
     * requested. A new list starts a test the callback then waits on, while a skipped or failed
     * request answers at once from current data in non-fast mode, possibly with null.
     */
    @Override
    public void connect(String countryCode, boolean fastMode, RegionCallback callback, HSVpnServerType... types) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (VpnManager2.this) {
                    if (isSpeedTesting) {
                        if (fastMode) {
                            HSVpnServerRegion result = getRecommendRegion(countryCode, true, types);
                            if (result != null) {
                                try {
                                    callback.onRegion(result);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                        }
                        // The cookie keeps the original arguments so the ping listener can repeat
                        // the same lookup later.
                        regionCallbacks.register(callback, new RegionRequest(countryCode, fastMode, types));
                    } else {
                        requestRegionList(serverRegionMap == null, new RegionRequestCallback() {
                            @Override
                            public void onUpdated() {
                                if (isSpeedTesting) {
                                    regionCallbacks.register(callback, new RegionRequest(countryCode, fastMode, types));
                                } else {
                                    try {
                                        callback.onRegion(getRecommendRegion(countryCode, false, types));
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onNotUpdated() {
                                try {
                                    callback.onRegion(getRecommendRegion(countryCode, false, types));
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Arguments of one pending connect, kept as the RemoteCallbackList cookie of its callback.
     */
    static final class RegionRequest {
        String regionName;
        boolean fastMode;
        HSVpnServerType[] types;

        private RegionRequest(String regionName, boolean fastMode, HSVpnServerType[] types) {
            this.regionName = regionName;
            this.fastMode = fastMode;
            this.types = types;
        }
    }

    /**
     * Completion signal for region-list and account-info requests: onUpdated after new data has
     * been applied, and onNotUpdated when no request ran or the request failed.
     */
    interface RegionRequestCallback {
        void onUpdated();

        void onNotUpdated();
    }
}
