/*
 * Level-17 step that keeps a cached default user agent in zzamn.zzsb().zzcpq, blurs bitmaps with
 * RenderScript and allows media playback without a gesture. initialize refreshes the cache and may
 * save the agent to shared preferences, while getDefaultUserAgent fills the cache on first use.
 * Both read and write the same field, so once initialize has stored a non-empty agent,
 * getDefaultUserAgent returns it without calling zzamp.
 */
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

    @Override
    public final void initialize(final Context context) {
        zzamn userAgentHolder = zzamn.zzsb();
        FeatureGate.isFeatureEnabled();
        String defaultUserAgent = WebSettings.getDefaultUserAgent(context);
        // Work happens only when the platform agent differs from the cached one, so repeated calls
        // with an unchanged agent leave the cache and preferences as they are.
        if (!defaultUserAgent.equals(userAgentHolder.zzcpq)) {
            Context remoteContext = RemoteContextProvider.getRemoteContext(context);
            // Preferences are written only when RemoteContextProvider returns null: the agent goes
            // under "user_agent" in the private "admob_user_agent" file through apply(), which
            // writes asynchronously.
            if (remoteContext == null) {
                SharedPreferences.Editor edit = context.getSharedPreferences("admob_user_agent", Context.MODE_PRIVATE).edit()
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
            // The cache is updated even when a remote context was found and nothing was written,
            // so the write is not tried again until the platform agent changes.
            userAgentHolder.zzcpq = defaultUserAgent;
        }
        FeatureGate.isFeatureEnabled();
    }

    /**
     * Blurs only when blurEnabled is set and 0 < blurRadius <= 25, the ScriptIntrinsicBlur radius range. Otherwise,
     * or on a RuntimeException, the given bitmap is wrapped without blurring.
     */
    @Override
    public final Drawable blurBitmap(Context context, Bitmap bitmap, boolean blurEnabled, float blurRadius) {
        Drawable bitmapDrawable;
        Context context2 = context;
        Bitmap blurredBitmap = bitmap;
        // For example, radius 10 with blurEnabled set goes to the blur; radius 0 or 30 falls
        // through to the plain wrap.
        if (!blurEnabled || blurRadius <= 0.0f || blurRadius > 25.0f) {
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        } else {
            try {
                // The blur reads scaledBitmap, a same-size copy of the input, and writes into
                // blurredBitmap, which is built from it.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                blurredBitmap = Bitmap.createBitmap(scaledBitmap);
                RenderScript renderScript = RenderScript.create(context2);
                ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                // Input and output use separate allocations; the blurred pixels are copied back
                // into blurredBitmap.
                Allocation inputAllocation = Allocation.createFromBitmap(renderScript, scaledBitmap);
                Allocation outputAllocation = Allocation.createFromBitmap(renderScript, blurredBitmap);
                blurScript.setRadius(blurRadius);
                blurScript.setInput(inputAllocation);
                blurScript.forEach(outputAllocation);
                outputAllocation.copyTo(blurredBitmap);
                bitmapDrawable = new BitmapDrawable(context.getResources(), blurredBitmap);
            } catch (RuntimeException e) {
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        return bitmapDrawable;
    }

    @Override
    public final String getDefaultUserAgent(final Context context) {
        zzamn userAgentHolder = zzamn.zzsb();
        // An empty or null cache triggers a lookup: zzamp, given the holder, the remote context
        // (possibly null) and the context, runs through ThreadSafeRunner.callSafely, and its
        // result is stored. If that result is empty too, the next call tries again.
        if (TextUtils.isEmpty(userAgentHolder.zzcpq)) {
            Context remoteContext = RemoteContextProvider.getRemoteContext(context);
            userAgentHolder.zzcpq = ThreadSafeRunner.callSafely(context, new zzamp(userAgentHolder, remoteContext, context));
        }
        return userAgentHolder.zzcpq;
    }

    @Override
    public final boolean configureWebSettings(Context context, WebSettings webSettings) {
        // The Api16 and Api11 settings run first through super; then playback without a user
        // gesture is allowed, and true is returned.
        super.configureWebSettings(context, webSettings);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        return true;
    }
}
