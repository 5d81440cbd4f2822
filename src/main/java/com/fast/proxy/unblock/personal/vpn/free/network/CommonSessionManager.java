/*
 * A process-wide singleton that holds the session state the start and stop tasks share:
 * activityCounter, the home key monitor and the delay timer. Sessions reach the rest of the app
 * only as package-limited broadcasts sent through notifySession. endSession3 sends the end
 * broadcast and stops the timer.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 用于监听页面展示和退出。
 */
public final class CommonSessionManager {

    /**
     * Action broadcast when a session ends; the matching start action is sent from the
     * activity-start runnable.
     */
    private static final String QUIT_FOREGROUND = "net.acb.diverse.session.SESSION_END";

    /**
     * 用于监听 Home 键是否按下
     */
    HomeKeyMonitor homeKeyMonitor;
    // TimerTool
    DelayedTask2 timer;
    private Context context;
    /**
     * Guarded by the synchronized getInstance, so only one manager is ever built.
     */
    private static CommonSessionManager instance;
    private boolean sessionActive = false;
    //Activity 计数器
    int activityCounter;

    /**
     * 获取单例
     */
    public static synchronized CommonSessionManager getInstance() {
        // Built lazily from the global context, so AppGlobals must hold a context before the first
        // call.
        if (instance == null) {
            instance = new CommonSessionManager(AppGlobals.getContext());
        }
        return instance;
    }

    private CommonSessionManager(Context context) {
        this.context = context;
        this.homeKeyMonitor = new HomeKeyMonitor(context);
        // One timer for the process, shared by every start and stop task through this field.
        timer = new DelayedTask2();
    }

    /**
     * Broadcasts the end action, then cancels any pending delayed end so the timer cannot send a
     * second end.
     */
    final void endSession3() {
        Logger2.debugWithTag("CommonSessionMgr", "endSession(), start, thread id = " + Thread.currentThread().getId());
        notifySession(QUIT_FOREGROUND);
        timer.cancel();
        Logger2.debugWithTag("CommonSessionMgr", "endSession(), stop, thread id = " + Thread.currentThread().getId());
    }

    /**
     * The broadcast goes only to this app's package. The foreground flag is added only on API 16
     * and above. Failures are reported and never thrown to the caller.
     */
    final void notifySession(final String action) {
        try {
            Logger2.debugWithTag("CommonSessionMgr", "notify session , action: " + action);
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // With this flag, receivers handle the broadcast at foreground priority.
                intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
            }
            context.sendBroadcast(intent);
        } catch (Throwable th) {
            try {
                // A failure of the reporter itself is also swallowed, so notifySession never
                // throws.
                CrashReporter.getInstance().logException(th);
            } catch (Throwable th2) {
            }
        }
    }
}
