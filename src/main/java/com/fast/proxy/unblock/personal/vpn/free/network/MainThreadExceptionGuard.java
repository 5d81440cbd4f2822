/*
 * Keeps the main thread alive after selected framework exceptions by running Looper.loop() inside
 * a catch loop posted at the front of the main queue. install() posts that loop once. Each
 * throwable escaping message dispatch is tested by isIgnorableThrowable against class names,
 * message fragments and the device manufacturer. Ignored throwables are printed and passed to
 * CrashReporter, and the loop re-enters Looper.loop(). Any other throwable is rethrown, which ends
 * the loop. On both paths trimStackTrace first removes the runnable's own frame from the trace.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MainThreadExceptionGuard {

    /**
     * Prevents a second nested loop from being posted. It is read and set only inside the
     * synchronized install().
     */
    private static boolean installed = false;
    private static boolean trimEnabled = false;

    /**
     * Handles the cause chain first. It then removes from each throwable's trace only the first
     * frame whose class is the class of object, which is the anonymous runnable, so reported
     * traces omit the guard frame.
     */
    private static void trimStackTrace(Throwable throwable, Object object) {
        if (null == throwable) {
            return;
        }

        // A cause that is the throwable itself would recurse forever, so that case is skipped.
        if (null != throwable.getCause() && throwable.getCause() != throwable) {
            trimStackTrace(throwable.getCause(), object);
        }

        // The trace is copied into an ArrayList because the list from Arrays.asList is fixed-size
        // and its remove would throw.
        List<StackTraceElement> traceList = new ArrayList<>(Arrays.asList(throwable.getStackTrace()));
        for (StackTraceElement stackTraceElement : traceList) {
            if (TextUtils.equals(object.getClass().getName(), stackTraceElement.getClassName())) {
                traceList.remove(stackTraceElement);

                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append(throwable.toString());
                logBuilder.append(" removed trace at ");
                logBuilder.append(stackTraceElement.toString());
                break;
            }
        }

        throwable.setStackTrace(traceList.toArray(new StackTraceElement[traceList.size()]));
    }

    /**
     * Returns true only for a throwable that has a message and matches one of the patterns below.
     * A null message always leads to a rethrow. The do/while(false) block lets each check break
     * out early.
     */
    private static boolean isIgnorableThrowable(Throwable e) {
        boolean shouldIgnoreThrowable = false;

        do {
            if (null == e.getClass()) {
                break;
            }

            final String message = e.getMessage();
            if (null == message) {
                break;
            }

            //Ignore "token android.os.BinderProxy is not valid" exceptions.
            if (TextUtils.equals("android.view.WindowManager$BadTokenException", e.getClass().getName())) {
                if (message.contains("Unable to add window -- token android.os.BinderProxy")) {
                    shouldIgnoreThrowable = true;
                    break;
                }
                // The permission-denied BadTokenException text is accepted only when the
                // manufacturer is Philips.
                if (TextUtils.equals(Build.MANUFACTURER, "Philips") && message.contains("Unable to add window android.view.ViewRootImpl")
                        && message.contains("permission denied for window type")) {
                    shouldIgnoreThrowable = true;
                    break;
                }
            }

            // From here on, the class matters only for RemoteServiceException, which is compared
            // by simple name so any package matches. The other cases match on message text, and
            // the last one also checks the manufacturer.
            if (TextUtils.equals("RemoteServiceException", e.getClass().getSimpleName()) && message.contains("Bad notification posted from package")) {
                shouldIgnoreThrowable = true;
            } else if (message.contains("can't deliver broadcast")) {
                shouldIgnoreThrowable = true;
            } else if (message.contains("not attached to window manager") && message.contains("View=com.android.internal.policy.PhoneWindow$DecorView")) {
                shouldIgnoreThrowable = true;
            } else if (message.contains("not attached to window manager") && message.contains("View=com.android.internal.policy.impl.PhoneWindow$DecorView")) {
                shouldIgnoreThrowable = true;
            } else if (TextUtils.equals(Build.MANUFACTURER, "Philips") && message.contains("View=DecorView") &&
                    message.contains("not attached to window manager")) {
                shouldIgnoreThrowable = true;
            }
        } while (false);

        return shouldIgnoreThrowable;
    }

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;

        // Posting at the front of the queue starts the nested loop before other pending messages.
        // From then on, main-thread messages are dispatched inside the try below.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public final void run() {
                // Keep the main looper running after ignorable throwables.
                while(true) {
                    try {
                        // Looper.loop() does not return while the looper runs. An exception
                        // escaping a message handler unwinds to the catch, and the while loop
                        // re-enters loop() to keep dispatching.
                        Looper.loop();
                    } catch (Throwable e) {
                        if (!isIgnorableThrowable(e)) {
                            trimStackTrace(e, this);
                            throw e;
                        }
                        StringBuilder logBuilder = new StringBuilder();
                        logBuilder.append("Main thread Throwable ignored: ");
                        logBuilder.append(e);
                        try {
                            trimStackTrace(e, this);
                            e.printStackTrace();
                            // An Exception thrown while printing or reporting is swallowed, so it
                            // does not end the loop.
                            CrashReporter.getInstance().recordThrowable(e);
                        } catch (Exception e1){
                        }
                    }
                }
            }
        });
    }
}
