package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.MotionEvent;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the touch recorder of an ad slot: its ad unit, extra data, and the touches seen. */
public class zzald {
    private final Context context;
    private String adUnitId;
    private String extra;
    private int touches;

    public zzald(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void zzda(String extra) {
        this.extra = extra;
    }

    public void zze(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touches++;
        }
    }
}
