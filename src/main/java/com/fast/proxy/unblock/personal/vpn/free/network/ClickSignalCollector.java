/*
 * Contract for touch input: events, view size with rotation, and views are passed in, and three
 * getters return a signal string from a context, a view or an activity.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface ClickSignalCollector {
    void recordTouch(MotionEvent event);
    void setDimensions(int viewHeight, int viewWidth, int rotationAtCapture);
    void registerView(View view);
    String getSignalFromActivity(Context context, String packageName, View foregroundView, Activity activity);
    String getSignalFromView(Context context, String packageName, View captureView);
    String getSignal(Context context);
}
