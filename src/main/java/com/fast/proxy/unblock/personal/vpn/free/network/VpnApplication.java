/*
 * Application class that configures shared startup and branches on the process it is running in.
 * The main process sets up session, purchase, ad and analytics listeners. The ":work" process
 * registers a receiver for account, region and speed-test results. After consent completes, every
 * process starts the VPN foreground service, and the main process also sets up ads and VPN status.
 * The main process keeps the locale field current for BaseActivity2.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.webkit.WebSettings;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Locale;

public class VpnApplication extends AppInitApplication {

    /**
     * Read by BaseActivity2.attachBaseContext; it is assigned only in the main process and in
     * onConfigurationChanged.
     */
    Locale locale;
    /**
     * Set in onCreate after super.onCreate, so getInstance returns null before that point.
     */
    @SuppressLint("StaticFieldLeak")
    private static VpnApplication instance2;

    public static VpnApplication getInstance() {
        return instance2;
    }

    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, before any other classes need to
        // load from secondary dex files.
        MultiDex.install(this);
    }

    @Override
    protected final AppInitApplication.FeatureConfig createFeatureConfig() {
        // The six features set below are disabled in every process.
        AppInitApplication.FeatureConfig.Builder builder = new AppInitApplication.FeatureConfig.Builder();
        builder.gdprEnabled = false;
        builder.analyticsEnabled = false;
        builder.pushEnabled = false;
        builder.crashReportEnabled = false;
        builder.upgradeCheckEnabled = false;
        builder.alertsEnabled = false;
        if (!getCurrentProcessName().equals(getPackageName())) {
            // Only in the ":work" process are commons and lifecycle disabled as well.
            if (getCurrentProcessName().equals(getPackageName() + ":work")) {
                builder.commonsEnabled = false;
                builder.lifecycleEnabled = false;
            }
        }
        return builder.build();
    }

    @Override
    public final String getAppKey() {
        return "config-r.ya";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        locale = LocaleHelper.getLocale();
    }

    @Override
    public void onCreate() {
        setTheme(R.style.l);
        super.onCreate();
        // Any code reached from super.onCreate that calls getInstance still sees null.
        instance2 = this;
        StringBuilder sb = new StringBuilder();
        sb.append("onCreate(): Process.myPid() = ");
        sb.append(Process.myPid());
        sb.append(", getProcessName() = ");
        sb.append(getCurrentProcessName());
        StartupLogger.logStartup();
        if (getCurrentProcessName().equalsIgnoreCase(getPackageName())) {
            // On each session start, subscribers get the interstitial shown, while everyone else
            // has it cached.
            new SessionEventWatcher(this, new SessionEventWatcher.SessionListener() {
                @Override
                public final void onSessionStart() {
                    IapPurchaseManager.getInstance();
                    if (IapPurchaseManager.hasAnySubscription()) {
                        InterstitialAdManager.getInstance().showAds(new String[]{"Interstitial"});
                    } else {
                        InterstitialAdManager.getInstance().cacheAds(new String[]{"Interstitial"});
                    }
                }

                @Override
                public final void onSessionEnd() {
                }
            }).register(new Handler());
            IapPurchaseManager instance = IapPurchaseManager.getInstance();
            SdkInitializer.initialize(AppInitApplication.instance, new ServiceInitializer());
            AppInitApplication.requestUniqueId(new InitUniqueIdCallback(instance));
            // Listens on the local broadcast manager for the inventory-update action.
            LocalBroadcastManager.getInstance(this).registerReceiver(new RestoreReceiver(instance), new IntentFilter("net.vallara.service.iap.inventory_did_update"));
            // Priority 19 is the lowest thread priority, so these broadcasts are handled off the
            // main thread on a background thread.
            HandlerThread handlerThread = new HandlerThread("receiver_thread-le", 19);
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            // The installation date is written only when the version flag is enabled.
            if (AppVersionHelper.isFlagEnabled()) {
                MmkvStorage.openSingleProcess(AppInitApplication.appContext, "connect_app_info").putLong("MMKV_KEY_INSTALLATION_DATE", System.currentTimeMillis());
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("hs.app.session.SESSION_START");
            intentFilter.addAction("hs.app.appsflyer.result");
            registerReceiver(new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        if ("hs.app.session.SESSION_START".equals(intent.getAction())) {
                            Analytics.logEventWithFlag("App_Started",true);
                            EventTracker.track("App_Opened");
                            // This Handler binds to the receiver thread's looper, so after 10
                            // seconds the install-day task starts on its own minimum-priority
                            // thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Thread thread = new Thread(new InstallDayLogTask());
                                    thread.setPriority(Thread.MIN_PRIORITY);
                                    thread.start();
                                }
                            }, 10000);
                        } else if ("hs.app.appsflyer.result".equals(intent.getAction())) {
                            // "Unknown" is the default when the config has no
                            // Application/UserLevel value.
                            Analytics.logEventWithValues("UserLevel", new String[]{"Name", AppConfig.getString("Unknown", new String[]{"Application", "UserLevel"})});
                        }
                    }
                }
            }, intentFilter, FrameworkSecurity.getFrameworkPermission(this), handler);
        } else if (getCurrentProcessName().equals(getPackageName() + ":work")) {
            // The ":work" process handles its result broadcasts on its own thread.
            HandlerThread handlerThread2 = new HandlerThread("thread-vah");
            handlerThread2.start();
            Handler handler2 = new Handler(handlerThread2.getLooper());
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("ACTION_REGISTER_SUCCEEDED");
            intentFilter2.addAction("ACTION_REGISTER_FAILED");
            intentFilter2.addAction("ACTION_REQUEST_REGION_LIST_SUCCEEDED");
            intentFilter2.addAction("ACTION_REQUEST_REGION_LIST_FAILED");
            intentFilter2.addAction("ACTION_REQUEST_ACCOUNT_INFO_SUCCEEDED");
            intentFilter2.addAction("ACTION_REQUEST_ACCOUNT_INFO_FAILED");
            intentFilter2.addAction("ACTION_SPEED_TEST_SUCCEEDED");
            registerReceiver(new AccountBroadcastReceiver(), intentFilter2, FrameworkSecurity.getFrameworkPermission(this), handler2);
        }
        MainThreadExceptionGuard.install();
        // The callback registered here runs once consent completes, in whichever process it fires.
        ConsentHelper.init(new ConsentHelper.ConsentAction() {
            @Override
            public final void onComplete() {
                IapPurchaseManager.getInstance();
                IapPurchaseManager.refreshProducts();
                ReportingSdk.Builder builder = new ReportingSdk.Builder(VpnApplication.this).setErrorReporter(new ErrorReporter2());
                PriorityThreadPool executor = PriorityThreadPool.createDefault();
                // Guards require a non-null pool that has not already been set on the builder.
                if (executor == null) {
                    throw new IllegalArgumentException("PriorityThreadPoolExecutor must not be null.");
                }
                if (builder.executor != null) {
                    throw new IllegalStateException("PriorityThreadPoolExecutor already set.");
                }
                builder.executor = executor;
                ReportingSdk.initialize(builder.build());
                Analytics.enable();
                // Account callback registration runs on a separate thread so it stays off the
                // consent callback's thread.
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        AccountManager.registerCallback(new AccountManager.BindPurchaseCallback() {
                            @Override
                            public final void onComplete(String account, String password) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("HSVpnManager onInitialized account = ");
                                sb.append(account);
                                sb.append(", password = ");
                                sb.append(password);
                            }
                        });
                    }
                }).start();
                // The foreground VPN service is started in every process that reaches this
                // callback.
                ServiceStarter.startServiceSafely(VpnApplication.this, new Intent(VpnApplication.this, VpnConnectService.class).setAction("ACTION_START_FOREGROUND"), true);
                if (getCurrentProcessName().equalsIgnoreCase(getPackageName())) {
                    try {
                        // getDefaultUserAgent exists only from API 17; any failure is printed and
                        // startup continues.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            WebSettings.getDefaultUserAgent(VpnApplication.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((AcbAdsManager.InstanceHolder) null).getInstance().init(VpnApplication.this);
                    IapPurchaseManager.getInstance();
                    if (IapPurchaseManager.hasAnySubscription()) {
                        InterstitialAdManager.getInstance().showAds(new String[]{"Interstitial"});
                    } else {
                        InterstitialAdManager.getInstance().cacheAds(new String[]{"Interstitial"});
                    }
                    VpnStatusManager.SingletonHolder.getInstance();
                }
            }
        });
        // The initial locale is read here, and the observer refreshes it when either language key
        // changes, the same keys BaseActivity2 watches.
        if (getCurrentProcessName().equalsIgnoreCase(getPackageName())) {
            locale = LocaleHelper.getLocale();
            MmkvStorage.registerObserver(this, new ContentObserver(null) {
                @Override
                public final void onChange(boolean selfChange) {
                    locale = LocaleHelper.getLocale();
                }
            }, "optimizer_setting_language", "PREF_KEY_LANGUAGE_COUNTRY");
        }
    }
}
