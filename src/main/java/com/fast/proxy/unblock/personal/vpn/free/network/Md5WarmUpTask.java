/*
 * Runnable that obtains an MD5 MessageDigest and hands it to zzbk.zza.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzbk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5WarmUpTask implements Runnable {

    private Md5WarmUpTask() {
    }

    /**
     * The byte argument is ignored.
     */
    public Md5WarmUpTask(byte b) {
        this();
    }

    @Override
    public final void run() {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            zzbk.zza(digest);
        } catch (NoSuchAlgorithmException ignored) {

        } finally {
            // Runs in finally, so the countdown happens even when MD5 is unavailable.
            zzbk.zzic.countDown();
        }
    }
}
