/*
 * Pairs a KeyPair with its creation time and gives value equality over both, plus helpers that
 * encode either key as a Base64 string.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.util.Base64;

import java.security.KeyPair;
import java.util.Arrays;

public final class TimestampedKeyPair {
    public final KeyPair keyPair;
    final long createdAt;

    static String encodePrivateKey(TimestampedKeyPair timestampedKeyPair) {
        // Both encoders use the same Base64 flags, so the public and private strings come out in
        // one format.
        return Base64.encodeToString(timestampedKeyPair.keyPair.getPrivate().getEncoded(), 11);
    }

    static String encodePublicKey(TimestampedKeyPair timestampedKeyPair) {
        return Base64.encodeToString(timestampedKeyPair.keyPair.getPublic().getEncoded(), 11);
    }

    TimestampedKeyPair(KeyPair keypair, long created) {
        this.keyPair = keypair;
        this.createdAt = created;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof TimestampedKeyPair)) {
            return false;
        }
        TimestampedKeyPair keyPair = (TimestampedKeyPair) other;
        // Two instances match only when the times and both keys are equal; the same keys created
        // at 1000 and 2000 are unequal.
        return this.createdAt == keyPair.createdAt && this.keyPair.getPublic().equals(keyPair.keyPair.getPublic()) && this.keyPair.getPrivate().equals(keyPair.keyPair.getPrivate());
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances always get equal
        // hash codes.
        return Arrays.hashCode(new Object[]{this.keyPair.getPublic(), this.keyPair.getPrivate(), Long.valueOf(this.createdAt)});
    }
}
