/*
 * Dynamite version policy that reads the local version first. It asks for the remote version with
 * the flag true only when no local version exists, and it picks remote on a tie or when remote is
 * newer.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class RemoteFallbackVersionSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.zza(context, moduleId);
        if (result.localVersion != 0) {
            result.remoteVersion = versions.zzb(context, moduleId, false);
        } else {
            result.remoteVersion = versions.zzb(context, moduleId, true);
        }
        // 0 selects nothing, -1 the local module, 1 the remote module
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.remoteVersion >= result.localVersion) {
            // Ties go to remote: local 3 with remote 3 selects 1, while local 5 with remote 2
            // selects -1.
            result.selection = 1;
        } else {
            result.selection = -1;
        }
        return result;
    }
}
