/*
 * Static helpers for the running Android process. getProcessName finds and caches the process
 * name, and isMainProcess compares that name with the package name. getUrlFile pulls the path out
 * of file URLs, and getSystemProperty scans the output of the getprop command for one key.
 * runSafely runs a task under a key, and once that key's task fails with a missing class or field,
 * it skips every later task under the same key. State lives in static fields shared by every
 * caller in the process, and failures here are mostly caught and logged, giving a null result, a
 * default or a skipped task.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppProcessUtils {
    /**
     * 进程名
     */
    private static String cachedProcessName = "";

    /**
     * 文件协议名
     */
    private static String fileProtocol = "file";

    /**
     * 出错的模块名集合
     */
    private static Set<String> failedKeys = new HashSet<>();

    /**
     * 返回当前进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName(final Context context) {
        // A non-empty cached name is returned at once; an empty or null cache means the lookups
        // below run again.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        String processName = null;

        // 1. 通过/proc/pid/cmdline来获取进程名
        try {
            File cmdline = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(cmdline));
            // The cmdline file separates arguments with NUL characters, and trim also strips
            // trailing NULs because it drops every char up to U+0020; an empty file makes readLine
            // return null, and the resulting exception lands in the catch.
            processName = reader.readLine().trim();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                CrashReporter.getInstance().logException(e);
            } catch (Throwable ig) {
            }
        }

        // 2. 通过ActivityManager获取进程名
        try {
            // This is a fallback, used only when the file gave no name: it scans the running
            // processes for the entry whose pid equals ours, and if none matches, processName
            // stays null.
            if (TextUtils.isEmpty(processName)) {
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> procInfoList = manager.getRunningAppProcesses();
                if (procInfoList != null) {
                    int myPid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo proc : procInfoList) {
                        if (proc.pid == myPid) {
                            processName = proc.processName;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            try {
                CrashReporter.getInstance().logException(e);
            } catch (Throwable ig) {
            }
        }
        // The result is cached even when null, but the check at the top treats null as empty, so a
        // failed lookup is retried on the next call rather than remembered.
        cachedProcessName = processName;
        return cachedProcessName;
    }

    public static String getUrlFile(final String url) {
        // 协议不是file或解析失败时返回null
        try {
            URL urlObject = new URL(url);
            // 只要协议为文件，则返回文件路径
            String protocol = urlObject.getProtocol();
            if (fileProtocol.equalsIgnoreCase(protocol)) {
                return urlObject.getFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                CrashReporter.getInstance().logException(e);
            } catch (Throwable ig) {
            }
        }

        return null;
    }

    /**
     * 根据key值返回getprop命令返回值对应的value
     *
     * @param name         key
     * @param defaultValue 默认值
     * @return 该key值对应的value值，如果不存在则返回默认值
     */
    public static String getSystemProperty(String name, String defaultValue) {
        // Matches getprop lines such as "[ro.build.type]: [user]", with group 1 the key and group
        // 2 the value; each group needs at least one char, so a property with an empty value never
        // matches and yields defaultValue.
        Pattern pattern = Pattern.compile("\\[(.+)\\]: \\[(.+)\\]");

        Process process = null;
        BufferedReader reader = null;
        try {
            // Each call starts a new getprop process and reads its listing until the key appears;
            // the finally block closes the reader and destroys the process even when the loop
            // returns early.
            process = Runtime.getRuntime().exec("getprop");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                if (matcher.find()) {
                    MatchResult result = matcher.toMatchResult();
                    // Keys are compared exactly and case-sensitively, and the first matching line
                    // wins.
                    if (result.group(1).equals(name)) {
                        return result.group(2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ig) {
            }
            if (process != null) {
                process.destroy();
            }
        }

        // Reached when no line matched, or when starting or reading the command failed.
        return defaultValue;
    }

    /**
     * 哪些功能出错了，就写进去
     *
     * @param runnable 要执行的功能模块
     * @param key      模块的TAG
     */
    public static void runSafely(Runnable runnable, String key) {
        // failedKeys is static, so a key blocked once stays blocked for the life of the process,
        // for every caller that uses it.
        if (!failedKeys.contains(key)) {
            try {
                runnable.run();
            } catch (NoClassDefFoundError | NoSuchFieldError k) {
                // 记录出错的模块，之后不再执行
                failedKeys.add(key);
            } catch (Throwable e) {
                // Any other throwable is only logged, so the key stays eligible and its task runs
                // again on the next call.
                try {
                    CrashReporter.getInstance().logException(e);
                } catch (Throwable ig) {
                }
            }
        }
    }

    /**
     * 是否在 Application 进程中
     *
     * @param context Context 实例
     * @return true 是在，false 不是
     */
    public static boolean isMainProcess(Context context) {
        // The main process is named after the package, so a secondary process with a suffix such
        // as ":remote", or a null name, gives false.
        String processName = AppProcessUtils.getProcessName(context);
        return context.getPackageName().equals(processName);
    }
}
