package com.fast.proxy.unblock.personal.vpn.free.network;

public final class SafeRunner {
    /**
     * A missing class is always ignored. Other errors are thrown again only in debug builds, with
     * str as the message for NoSuchMethodError.
     */
    public static void runSafely(Runnable runnable, String str) {
        try {
            runnable.run();
        } catch (NoClassDefFoundError e) {
            
        } catch (NoSuchMethodError e2) {
            if (DebugFlags.isDebug()) {
                throw new RuntimeException(str, e2);
            }
        } catch (Throwable e3) {
            if (DebugFlags.isDebug()) {
                throw new RuntimeException(e3);
            }
        }
    }
}
