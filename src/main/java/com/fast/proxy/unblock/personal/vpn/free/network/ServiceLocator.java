/*
 * Process-wide registry built once in the static initializer. Every static getter returns the same
 * component instance for as long as the class is loaded, reading the singleton under a shared
 * lock. The constructor chooses a WebViewCompat variant by API level and creates every other
 * component directly or through PreferenceStoreFactory. A few components are created inline at
 * field declaration, which Java runs before the constructor body. Callers such as AdContainer
 * reach components only through these getters, for example getMediaCache().
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Build;

import com.google.android.gms.internal.ads.zzaan;
import com.google.android.gms.internal.ads.zzagc;
import com.google.android.gms.internal.ads.zzaiy;
import com.google.android.gms.internal.ads.zzajm;
import com.google.android.gms.internal.ads.zzajv;
import com.google.android.gms.internal.ads.zzakk;
import com.google.android.gms.internal.ads.zzalb;
import com.google.android.gms.internal.ads.zzalk;
import com.google.android.gms.internal.ads.zzamg;
import com.google.android.gms.internal.ads.zzamh;
import com.google.android.gms.internal.ads.zzamq;
import com.google.android.gms.internal.ads.zzaqg;
import com.google.android.gms.internal.ads.zzgg;
import com.google.android.gms.internal.ads.zzhc;
import com.google.android.gms.internal.ads.zzhd;
import com.google.android.gms.internal.ads.zztw;
import com.google.android.gms.internal.ads.zzuq;
import com.google.android.gms.internal.ads.zzwg;

@KeepAnnotation
public final class ServiceLocator {
    /**
     * Guards both the write in the static initializer and each read in getInstance.
     */
    private static final Object lock = new Object();

    /**
     * Assigned only in the static initializer; there is no setter or reset.
     */
    private static ServiceLocator instance;

    private final AdSettings adSettings = new AdSettings();

    private final KeepHolder contentFetcher = new KeepHolder();
    private final NetworkMonitor networkMonitor = new NetworkMonitor();

    private final AdRendererFactory webViewFactory = new AdRendererFactory();

    private final zzgg timeProvider;

    private final zzakk stringCache = new zzakk();

    private final zzajm mediaCache;

    private final zzajv pingSender;

    private final zzhc uriHandler;

    private final zzhd dataStore;

    private final PreferenceStore preferences;

    private final CryptoUtils cryptoUtils;

    private final UserIdentity userIdentity = new UserIdentity();

    private final ThreadPool threadPool;

    private final ClientStatus clientStatus;

    private final zzalk touchTracker;

    private final zzagc logWriter;

    private final zzuq cookieJar;

    private final FileDownloader fileDownloader;

    private final zztw uploadQueue;

    private final zzwg analyticsReporter;

    private final zzamg sdkConfig;

    private final LocationProvider locationProvider;

    private final WebViewCompat deviceInfo;

    private final CompatibilityTable compatibilityTable;

    private final zzamh jsBridge;

    private final RetryPolicy retryPolicy;

    private final zzaan permissionChecker;

    private final Placeholder intentRouter;

    private final zzaiy cacheManager;

    private final zzaqg sslHelper;

    private final LocaleProvider localeProvider;

    private final zzalb reportBuilder;

    private final zzamq sessionTracker;

    static {
        // Runs once when the class is initialized. A getter reached on this same thread while the
        // constructor is still running sees instance still null, because the assignment comes
        // after construction finishes.
        ServiceLocator sl = new ServiceLocator();
        synchronized (lock) {
                instance = sl;

        }


    }

    /**
     * Inline-initialized fields such as adSettings and userIdentity are already set when this body
     * starts.
     */
    protected ServiceLocator() {
        int apiLevel = Build.VERSION.SDK_INT;
        // The first threshold met wins: API 21 or above gives WebViewCompatApi21, API 20 falls
        // through to WebViewCompatApi19, API 15 ends at WebViewCompatApi14.
        this.deviceInfo = apiLevel >= 21 ? new WebViewCompatApi21() :
               apiLevel >= 19 ? new WebViewCompatApi19() :
                        apiLevel >= 18 ? new WebViewCompatApi18() :
                                apiLevel >= 17 ? new WebViewCompatApi17() :
                                        apiLevel >= 16 ? new WebViewCompatApi16() : new WebViewCompatApi14();

        this.timeProvider = new zzgg();

        this.mediaCache = new zzajm();

        this.pingSender = new zzajv();
        this.uriHandler = new zzhc();
        this.dataStore = new zzhd();
        // Unlike the other fields, this one comes from a factory rather than a direct constructor
        // call.
        this.preferences = PreferenceStoreFactory.create();
        this.cryptoUtils = new CryptoUtils();
        this.threadPool = new ThreadPool();

        this.touchTracker = new zzalk();
        this.logWriter = new zzagc();
        this.cookieJar = new zzuq();
        this.fileDownloader = new FileDownloader();
        this.uploadQueue = new zztw();
        this.analyticsReporter = new zzwg();
        this.sdkConfig = new zzamg();
        this.locationProvider = new LocationProvider();

        this.clientStatus = new ClientStatus();

        this.compatibilityTable = new CompatibilityTable();
        this.jsBridge = new zzamh();
        // The field is typed as RetryPolicy and filled with DefaultRetryPolicy.
        this.retryPolicy = new DefaultRetryPolicy();

        this.permissionChecker = new zzaan();
        this.intentRouter = new Placeholder();
        this.cacheManager = new zzaiy();
        this.sslHelper = new zzaqg();
        this.localeProvider = new LocaleProvider();
        this.reportBuilder = new zzalb();
        this.sessionTracker = new zzamq();
    }

    /**
     * Like every getter below, this does no lazy creation; it returns the object made at class
     * initialization.
     */
    public static AdRendererFactory getWebViewFactory() {
        return getInstance().webViewFactory;
    }

    public static zzgg getTimeProvider() {
        return getInstance().timeProvider;
    }

    public static zzakk getStringCache() {
        return getInstance().stringCache;
    }

    public static CompatibilityTable getCompatibilityTable() {
        return getInstance().compatibilityTable;
    }

    public static UserIdentity getUserIdentity() {
        return getInstance().userIdentity;
    }

    public static zzalb getReportBuilder() {
        return getInstance().reportBuilder;
    }

    public static WebViewCompat getDeviceInfo() {
        return getInstance().deviceInfo;
    }

    public static zzaiy getCacheManager() {
        return getInstance().cacheManager;
    }

    public static AdSettings getAdSettings() {
        return getInstance().adSettings;
    }

    public static ThreadPool getThreadPool() {
        return getInstance().threadPool;
    }

    public static ClientStatus getClientStatus() {
        return getInstance().clientStatus;
    }

    public static CryptoUtils getCryptoUtils() {
        return getInstance().cryptoUtils;
    }

    public static zzalk getTouchTracker() {
        return getInstance().touchTracker;
    }

    /**
     * Takes the lock on every call, so each getter pays one synchronized block.
     */
    private static ServiceLocator getInstance() {
        synchronized (lock) {
            return instance;
        }
    }

    public static zzagc getLogWriter() {
        return getInstance().logWriter;
    }


    public static zzaqg getSslHelper() {
        return getInstance().sslHelper;
    }

    public static NetworkMonitor getNetworkMonitor() {
        return getInstance().networkMonitor;
    }

    public static zzamg getSdkConfig() {
        return getInstance().sdkConfig;
    }

    public static zzuq getCookieJar() {
        return getInstance().cookieJar;
    }

    public static zzwg getAnalyticsReporter() {
        return getInstance().analyticsReporter;
    }

    public static zzamq getSessionTracker() {
        return getInstance().sessionTracker;
    }

    public static FileDownloader getFileDownloader() {
        return getInstance().fileDownloader;
    }

    public static zztw getUploadQueue() {
        return getInstance().uploadQueue;
    }

    public static LocationProvider getLocationProvider() {
        return getInstance().locationProvider;
    }

    public static KeepHolder getContentFetcher() {
        return getInstance().contentFetcher;
    }

    public static zzhd getDataStore() {
        return getInstance().dataStore;
    }

    public static LocaleProvider getLocaleProvider() {
        return getInstance().localeProvider;
    }

    public static PreferenceStore getPreferences() {
        return getInstance().preferences;
    }

    public static zzamh getJsBridge() {
        return getInstance().jsBridge;
    }

    public static zzajv getPingSender() {
        return getInstance().pingSender;
    }

    public static zzaan getPermissionChecker() {
        return getInstance().permissionChecker;
    }

    /**
     * AdContainer's constructor calls zzpy() on this object and checks the result for null.
     */
    public static zzajm getMediaCache() {
        return getInstance().mediaCache;
    }
}
