/*
 * Dynamite version policy that always queries the remote version with the flag true and selects
 * the higher of the two, choosing remote on a tie.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class RemotePreferringVersionSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.zza(context, moduleId);
        result.remoteVersion = versions.zzb(context, moduleId, true);
        // 0 selects nothing, -1 the local module, 1 the remote module
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.remoteVersion >= result.localVersion) {
            // Example: local 2 with remote 2 gives 1. Local 0 with remote 0 never reaches here,
            // because that case already selected 0.
            result.selection = 1;
        } else {
            result.selection = -1;
        }
        return result;
    }
}
