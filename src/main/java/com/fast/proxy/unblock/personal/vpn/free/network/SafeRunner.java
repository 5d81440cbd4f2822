package com.fast.proxy.unblock.personal.vpn.free.network;

public final class SafeRunner {
    /**
     * A missing class is always ignored. Other errors are thrown again only in debug builds, with
     * errorMessage as the message for NoSuchMethodError.
     */
    public static void runSafely(Runnable runnable, String errorMessage) {
        try {
            runnable.run();
        } catch (NoClassDefFoundError e) {
            
        } catch (NoSuchMethodError methodError) {
            if (DebugFlags.isDebug()) {
                throw new RuntimeException(errorMessage, methodError);
            }
        } catch (Throwable throwable) {
            if (DebugFlags.isDebug()) {
                throw new RuntimeException(throwable);
            }
        }
    }
}
