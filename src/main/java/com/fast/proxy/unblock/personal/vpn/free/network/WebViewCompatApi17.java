package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.android.gms.internal.ads.zzamn;
import com.google.android.gms.internal.ads.zzamp;

import java.io.File;

@TargetApi(17)
public class WebViewCompatApi17 extends WebViewCompatApi16 {

    /**
     * Skipped when the default user agent equals the cached zzamn value. Otherwise the new value
     * is cached and, when no remote context exists, saved under "user_agent" in the
     * "admob_user_agent" preferences.
     */
    @Override
    public final void initialize(final Context context) {
        zzamn userAgentHolder = zzamn.zzsb();
        FeatureGate.isFeatureEnabled();
        String defaultUserAgent = WebSettings.getDefaultUserAgent(context);
        if (!defaultUserAgent.equals(userAgentHolder.zzcpq)) {
            Context remoteContext = RemoteContextProvider.getRemoteContext(context);
            if (remoteContext == null) {
                SharedPreferences.Editor edit = context.getSharedPreferences("admob_user_agent", 0).edit()
                        .putString("user_agent", WebSettings.getDefaultUserAgent(context));
                if (remoteContext == null) {
                    edit.apply();
                } else {
                    File file = new File(context.getApplicationInfo().dataDir, "shared_prefs");
                    File parentFile = file.getParentFile();
                    if (parentFile != null) {
                        parentFile.setExecutable(true, false);
                    }
                    file.setExecutable(true, false);
                    edit.commit();
                    new File(file, String.valueOf("admob_user_agent").concat(".xml")).setReadable(true, false);
                }
            }
            userAgentHolder.zzcpq = defaultUserAgent;
        }
        FeatureGate.isFeatureEnabled();
    }

    /**
     * Blurs only when z is set and 0 < f <= 25, the ScriptIntrinsicBlur radius range. Otherwise,
     * or on a RuntimeException, the given bitmap is wrapped without blurring.
     */
    @Override
    public final Drawable blurBitmap(Context context, Bitmap bitmap, boolean z, float f) {
        Drawable bitmapDrawable;
        Context context2 = context;
        Bitmap bitmap2 = bitmap;
        if (!z || f <= 0.0f || f > 25.0f) {
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        } else {
            try {
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                bitmap2 = Bitmap.createBitmap(createScaledBitmap);
                RenderScript create = RenderScript.create(context2);
                ScriptIntrinsicBlur create2 = ScriptIntrinsicBlur.create(create, Element.U8_4(create));
                // Input and output use separate allocations; the blurred pixels are copied back
                // into bitmap2.
                Allocation createFromBitmap = Allocation.createFromBitmap(create, createScaledBitmap);
                Allocation createFromBitmap2 = Allocation.createFromBitmap(create, bitmap2);
                create2.setRadius(f);
                create2.setInput(createFromBitmap);
                create2.forEach(createFromBitmap2);
                createFromBitmap2.copyTo(bitmap2);
                bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap2);
            } catch (RuntimeException e) {
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        return bitmapDrawable;
    }

    /**
     * Computed through ThreadSafeRunner only while the cached value is empty; later calls return
     * the cached string.
     */
    @Override
    public final String getDefaultUserAgent(final Context context) {
        zzamn userAgentHolder = zzamn.zzsb();
        if (TextUtils.isEmpty(userAgentHolder.zzcpq)) {
            Context remoteContext = RemoteContextProvider.getRemoteContext(context);
            userAgentHolder.zzcpq = ThreadSafeRunner.callSafely(context, new zzamp(userAgentHolder, remoteContext, context));
        }
        return userAgentHolder.zzcpq;
    }

    /**
     * Runs the lower-API settings first, then allows media to play without a user gesture.
     */
    @Override
    public final boolean configureWebSettings(Context context, WebSettings webSettings) {
        super.configureWebSettings(context, webSettings);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        return true;
    }
}
