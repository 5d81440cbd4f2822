/*
 * Hands a VpnManager binder to callers through ContentProvider.call, so code in another process of
 * the app can reach the instance in the provider's process. fetchVpnManager is the client side: it
 * calls this provider's authority with METHOD_GET_VPN_MANAGER, takes the IBinder from the returned
 * Bundle and wraps it with VpnManager.ServiceStub.asInterface. call is the server side and puts
 * getVpnManager()'s binder under EXTRA_KEY_VPN_MANAGER. Below JELLY_BEAN_MR2, Bundle has no public
 * putBinder or getBinder, so both sides use reflective access instead.
 */
package com.tormerio.vpn.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fast.proxy.unblock.personal.vpn.free.network.BundleCompat.BundleBinderCompat;
import com.fast.proxy.unblock.personal.vpn.free.network.ContentProviderUtils;
import com.fast.proxy.unblock.personal.vpn.free.network.VpnManager;
import com.fast.proxy.unblock.personal.vpn.free.network.VpnManager2;

import java.lang.reflect.InvocationTargetException;

public class VpnManagerProvider extends ContentProvider {

    /**
     * Returns the instance from VpnManager2.getInstance(). call serves this object's binder, so it
     * is the object remote callers end up talking to.
     */
    public static VpnManager getVpnManager() {
        return VpnManager2.getInstance();
    }

    @Nullable
    public static VpnManager fetchVpnManager(Context context) {
        VpnManager vpnManager = null;
        try {
            // The authority "<package>.vpn_internal_vpn_manager" must match the one this provider
            // is registered under, or the call cannot reach it.
            Bundle bundle = ContentProviderUtils.call2(Uri.parse("content://" + context.getPackageName() + ".vpn_internal_vpn_manager/"), "METHOD_GET_VPN_MANAGER", null);
            if (bundle != null) {
                IBinder iBinder = null;
                // The API branch here must mirror the one in call, because the binder is read back
                // with the same mechanism that stored it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    iBinder = bundle.getBinder("EXTRA_KEY_VPN_MANAGER");
                } else {
                    iBinder = BundleBinderCompat.getIBinder(bundle, "EXTRA_KEY_VPN_MANAGER");
                }
                vpnManager = VpnManager.ServiceStub.asInterface(iBinder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vpnManager;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any method other than METHOD_GET_VPN_MANAGER gets an empty Bundle.
        Bundle result = new Bundle();
        if ("METHOD_GET_VPN_MANAGER".equals(method)) {
            IBinder iBinder = VpnManagerProvider.getVpnManager().asBinder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                result.putBinder("EXTRA_KEY_VPN_MANAGER", iBinder);
            } else {
                // Look up the hidden Bundle.putIBinder once via reflection
                if (!BundleBinderCompat.putIBinderLookedUp) {
                    try {
                        BundleBinderCompat.putIBinderMethod = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
                        BundleBinderCompat.putIBinderMethod.setAccessible(true);
                    } catch (NoSuchMethodException ignored) {
                    }
                    BundleBinderCompat.putIBinderLookedUp = true;
                }
                if (BundleBinderCompat.putIBinderMethod != null) {
                    try {
                        BundleBinderCompat.putIBinderMethod.invoke(result, "EXTRA_KEY_VPN_MANAGER", iBinder);
                    } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException ignored) {
                        // A failed invoke clears the cached method, so later calls skip reflection
                        // and return a Bundle without the binder.
                        BundleBinderCompat.putIBinderMethod = null;
                    }
                }
            }
        }
        return result;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
