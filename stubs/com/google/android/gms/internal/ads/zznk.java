package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the ads flags the copied code reads, and the experiment ids of this process. */
public final class zznk {
    public static final zzna<Boolean> zzazr = new zzna<>("gads:webview_verbose_logging:enabled", false);
    public static final zzna<Boolean> zzaxd = new zzna<>("gads:no_fill_renderer:enabled", false);
    public static final zzna<Boolean> zzbat = new zzna<>("gads:position_reporting:enabled", false);
    public static final zzna<Long> zzbdb = new zzna<>("gads:url_fetch:timeout_ms", 60000L);

    private static final List<String> experimentIds = new ArrayList<>();

    private zznk() {
    }

    public static void initialize(Context context) {
        zzkb.zzik().initialize(context);
    }

    public static List<String> zzjc() {
        return new ArrayList<>(experimentIds);
    }
}
