/*
 * Wraps android.util.Log: every public method goes through log, which prints only while
 * isLoggingEnabled is true. With logMode fixed at MODE_AUTO, that comes down to isDebuggable.
 * isDebuggable checks whether the first signing certificate's issuer contains "Android Debug" or
 * the versionName ends in "develop", and caches the answer after a successful check. logConfigDump
 * adds chunked output of long config strings under the GoldenEyeConfig tag.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class Logger2 {

    /**
     * 输出程序信息和重大改变
     */
    public static void info(String message) {
        log(Log.INFO, "DefaultTag", message);
    }

    public static void logConfigDump(String tag, String configString) {
        // The tag itself is logged as a message line before the null and debuggable checks, so it
        // appears whenever logging is on.
        logConfig(tag);
        if (configString == null) {
            return;
        }
        // The dump body is gated on isDebuggable rather than logMode, so builds that are not
        // debuggable get only the tag line.
        if (!isDebuggable()) {
            return;
        }
        // Logcat caps the size of one entry, so the text is sent in 4000-char pieces: a 9000-char
        // string gives 0-4000, 4000-8000 and 8000-9000.
        final int MAX_LEN = 4000;
        int index = 0;
        String logLine;
        while (index < configString.length()) {
            if (configString.length() <= index + MAX_LEN) {
                logLine = configString.substring(index);
            } else {
                logLine = configString.substring(index, index + MAX_LEN);
            }
            index = index + MAX_LEN;
            logConfig(logLine);
        }
        logConfig("log config end");
    }

    /**
     * 输出更详细的程序运行信息，方便我们调试问题
     */
    public static void debug(String message) {
        log(Log.DEBUG, "DefaultTag", message);
    }

    /**
     * 输出更详细的程序运行信息，方便我们调试问题
     */
    public static void debugWithTag(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    /**
     * 输出最详细的程序运行信息
     */
    public static void verboseWithTag(String tag, String message) {
        log(Log.VERBOSE, tag, message);
    }

    /**
     * 输出程序信息和重大改变
     */
    public static void infoWithTag(String tag, String message) {
        log(Log.INFO, tag, message);
    }

    /**
     * 输出警告信息
     */
    public static void warn(String tag, String message) {
        log(Log.WARN, tag, message);
    }

    /**
     * 输出错误信息
     */
    public static void error(String message) {
        log(Log.ERROR, "DefaultTag", message);
    }

    /**
     * 输出警告信息
     */
    public static void warnDefault(String tag) {
        // The argument is logged as the message under DefaultTag, not used as a tag.
        log(Log.WARN, "DefaultTag", tag);
    }

    private static void log(int logLevel, String tag, String logMessage) {
        if (isLoggingEnabled()) {
            Log.println(logLevel, tag, logMessage);
        }
    }

    // tag 为 GoldenEyeAd
    public static void logAdInfo(String log) {
        log(Log.INFO, "GoldenEyeAd", log);
    }

    // tag 为 GoldenEyeAdChance
    public static void logAdChance(String log) {
        log(Log.INFO, "GoldenEyeAdChance", log);
    }

    public static void logAdError(String tag, String log) {
        log(Log.ERROR, tag, log);
    }

    private static void logConfig(String log) {
        log(Log.INFO, "GoldenEyeConfig", log);
    }

    public static void logWarningInfo(String log) {
        log(Log.INFO, "GoldenEyeWarning", log);
    }


    private static boolean signatureChecked = false;
    private static boolean debuggable = false;

    public static boolean isDebuggable() {
        if (signatureChecked) {
            return debuggable;
        }
        Context context = AppGlobals.getContext();
        // Returns false without caching, so a call after AppGlobals.init still runs the real
        // check.
        if (context == null) {
            return false;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] signBytes = packageInfo.signatures[0].toByteArray();
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signBytes));
            // 如果名字以 develop 为后缀,我们也加上日志
            boolean isDevelopVersion = !TextUtils.isEmpty(packageInfo.versionName) && packageInfo.versionName.endsWith("develop");

            // Debug builds are signed with the SDK's debug key, whose issuer is CN=Android Debug.
            debuggable = cert.getIssuerDN().toString().contains("Android Debug") || isDevelopVersion;

            // Set only after the whole check succeeds; an exception leaves debuggable false, and
            // the check is retried on the next call.
            signatureChecked = true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                CrashReporter.getInstance().logException(e);
            } catch (Throwable e1) {
            }
        }
        return debuggable;
    }


    final static class LogMode {
        public static final int MODE_AUTO = 1;    // 调试签名或 develop 版本开，其余关
        public static final int MODE_ON = 2;      // debug开，release开
        public static final int MODE_OFF = 3;     // debug关，release关

        private static final int[] values = new int[]{MODE_AUTO, MODE_ON, MODE_OFF};

        protected LogMode() {
        }
    }

    /**
     * No method here assigns logMode, so isLoggingEnabled always follows isDebuggable.
     */
    private static int logMode = LogMode.MODE_AUTO;

    /**
     * MODE_ON logs in any build, while MODE_OFF or any other value logs nothing.
     */
    public static boolean isLoggingEnabled() {
        if (logMode == LogMode.MODE_AUTO) {
            return isDebuggable();
        } else if (logMode == LogMode.MODE_ON) {
            return true;
        } else {
            return false;
        }
    }
}
