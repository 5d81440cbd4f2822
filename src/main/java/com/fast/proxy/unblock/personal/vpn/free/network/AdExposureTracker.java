/*
 * Holds the per-ad-unit exposure counts and start times and the first exposure time, for other
 * classes of the package to update. It writes exposure lengths to the verbose channel of its
 * MeasurementLogger, naming the screen when one is given.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks how long ads and ad units stay exposed: per ad unit a count and a start time, and the
 * first exposure's time; EndExposureTask counts an ad unit out and logs each exposure's length,
 * on the current screen, once its count reaches zero.
 */
public class AdExposureTracker {
    /**
     * Both maps are plain HashMaps with no locking of their own.
     */
    final Map<String, Integer> adUnitExposureCounts = new HashMap<>();
    final Map<String, Long> adUnitExposureStartTimes = new HashMap<>();
    long firstExposureTime;
    private final MeasurementLogger logger = new MeasurementLogger();
    private final Screens screens = new Screens();
    private boolean started;

    /** The screen shown now, as the screen service knows it. */
    public static final class Screens {
        private ScreenInfo current;

        public ScreenInfo getCurrentScreen() {
            return current;
        }
    }

    final synchronized void start() {
        started = true;
    }

    public final Screens getScreenService() {
        return screens;
    }

    public final MeasurementLogger getLogger() {
        return logger;
    }

    final void logAdUnitExposure(String adUnitId, long elapsed, ScreenInfo screen) {
        // A null screen drops the " on ..." part: unit u1 at 1200 ms logs "Ad unit u1 exposed for
        // 1200 ms".
        logger.verbose.log("Ad unit " + adUnitId + " exposed for " + elapsed + " ms" + (screen == null ? "" : " on " + screen.name));
    }

    final void logAdExposure(long elapsed, ScreenInfo screen) {
        logger.verbose.log("Ads exposed for " + elapsed + " ms" + (screen == null ? "" : " on " + screen.name));
    }
}
