/*
 * Turns text into Base64 ciphertext and back, building a new AES cipher from KEY for every call,
 * and hashes text to hex MD5. Every method returns "" on any failure, so a caller can't tell a
 * failure from an empty result.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The GoldenEye cipher of the remote ad config and of the stats "info" field: AES under the SDK's
 * key, which stays hidden in StringDecoder's form. Without the key nothing is encrypted or
 * decrypted and both give "".
 */
public final class ConfigCrypto {
    /**
     * Decoded once, when the class loads, and shared by every call.
     */
    private static final String KEY = StringDecoder.decode("");

    private ConfigCrypto() {
    }

    public static String encrypt(String text) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on one line, the form decrypt reads back.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String text) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The hex MD5 of the text, "" for an empty one.
     */
    public static String encode(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            return IoUtils.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A fresh Cipher per call keeps cipher state from being shared between threads.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY == null ? new byte[0] : KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
