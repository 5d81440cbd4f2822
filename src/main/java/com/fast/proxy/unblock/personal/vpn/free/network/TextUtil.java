/*
 * Provides two text helpers: a 32-bit hash of a string's UTF-8 bytes, and a word splitter that
 * makes each CJK character its own word. hash consumes the bytes four at a time, mixes in the 1 to
 * 3 leftover bytes, and then applies a final mixing step. splitWords scans the code points once,
 * tracking whether a word is open and where it began.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Text utility methods.
 */
@KeepAnnotation
@ParametersAreNonnullByDefault
public final class TextUtil {
    /**
     * Hash a string to an int using Murmur3 algorithm.
     *
     * @param text the string to hash
     * @return hash value of the string
     */
    public static int hash(String text) {
        byte[] bytes;
        try {
            // Hashing UTF-8 bytes keeps results independent of the platform default charset; the
            // fallback runs only if UTF-8 is unsupported.
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        int c1 = 0xcc9e2d51;
        int c2 = 0x1b873593;
        int m = 5;
        int n = 0xe6546b64;

        int hash = 0;

        // len4 counts whole 4-byte blocks, and lenM is the index where the tail bytes start; a
        // 7-byte string gives len4 = 1 and lenM = 4.
        final int len4 = bytes.length >> 2;
        final int lenM = len4 << 2;

        for (int i = 0; i < lenM; i += 4) {
            // Assembles each block little-endian; the top byte needs no mask, because shifting by
            // 24 discards its sign-extended bits.
            int k =
                    (bytes[i] & 0xff)
                            | ((bytes[i + 1] & 0xff) << 8)
                            | ((bytes[i + 2] & 0xff) << 16)
                            | (bytes[i + 3] << 24);
            k *= c1;
            k = ((k << 15) | (k >>> 17)) * c2;
            hash ^= k;
            hash = ((hash << 13) | (hash >>> 19)) * m + n;
        }

        int k = 0;

        // Cases fall through without break: with 3 tail bytes, the bytes at lenM+2, lenM+1 and
        // lenM are merged before one mixing step, and with 0 tail bytes nothing happens.
        switch (bytes.length & 3) {
            case 3:
                k = (bytes[lenM + 2] & 0xff) << 16;
            case 2:
                k |= (bytes[lenM + 1] & 0xff) << 8;
            case 1:
                k |= bytes[lenM] & 0xff;
                k *= c1;
                k = ((k << 15) | (k >>> 17)) * c2;
                hash ^= k;
        }

        // Folding in the length separates inputs that differ only by trailing zero bytes, since a
        // zero tail leaves the hash unchanged.
        hash ^= bytes.length;
        hash ^= (hash >>> 16);
        hash *= 0x85ebca6b;
        hash ^= (hash >>> 13);
        hash *= 0xc2b2ae35;
        hash ^= (hash >>> 16);

        return hash;
    }

    /**
     * Splits string into words.
     *
     * <p>Each CJK character is a word by itself. Other words consist of letters, digits and marks
     * and are delimited by any other character.
     *
     * @param input            the string to split
     * @param leaveApostrophes whether or not to leave apostrophes as part of the word tokens
     * @return string array of words
     */
    public static String[] splitWords(String input, boolean leaveApostrophes) {
        // Null input yields null, while an empty string yields an empty array.
        if (input == null) {
            return null;
        }
        ArrayList list = new ArrayList<>();

        char[] chars = input.toCharArray();
        int inputSize = input.length();

        int beginIndex = 0;
        boolean wordStart = false;
        // i advances by whole code points, so a surrogate pair counts as one character and
        // beginIndex always lands on a code point boundary.
        for (int i = 0; i < inputSize; ) {
            int codePoint = Character.codePointAt(chars, i);

            int codePointLen = Character.charCount(codePoint);

            boolean isCJKWord =
                    Character.isLetter(codePoint)
                            && (Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.BOPOMOFO
                            || Character.UnicodeBlock.of(codePoint)
                            == Character.UnicodeBlock.BOPOMOFO_EXTENDED
                            || Character.UnicodeBlock.of(codePoint)
                            == Character.UnicodeBlock.CJK_COMPATIBILITY
                            || Character.UnicodeBlock.of(codePoint)
                            == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                            || Character.UnicodeBlock.of(codePoint)
                            == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
                            || Character.UnicodeBlock.of(codePoint)
                            == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                            || Character.UnicodeBlock.of(codePoint)
                            == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                            || Character.UnicodeBlock.of(codePoint)
                            == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                            || Character.UnicodeBlock.of(codePoint)
                            == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS
                            || Character.UnicodeBlock.of(codePoint)
                            == Character.UnicodeBlock.HANGUL_JAMO
                            || Character.UnicodeBlock.of(codePoint)
                            == Character.UnicodeBlock.HANGUL_SYLLABLES
                            || Character.UnicodeBlock.of(codePoint)
                            == Character.UnicodeBlock.HIRAGANA
                            || Character.UnicodeBlock.of(codePoint)
                            == Character.UnicodeBlock.KATAKANA
                            || Character.UnicodeBlock.of(codePoint)
                            == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS);
            // These half-width ranges are checked by number because they fall outside the Unicode
            // blocks listed above.
            boolean isHalfWidthChar = codePoint >= 0xFF66 && codePoint <= 0xFF9D;
            boolean isHalfWidthHangulChar = codePoint >= 0xFFA1 && codePoint <= 0xFFDC;
            boolean isCJKHalfWidthChar = Character.isLetter(codePoint) && (isHalfWidthChar || isHalfWidthHangulChar);

            // A CJK character first closes any open word and then becomes a one-character word;
            // "ab東c" yields "ab", "東", "c".
            if (isCJKWord || isCJKHalfWidthChar) {
                if (wordStart) {
                    list.add(new String(chars, beginIndex, i - beginIndex));
                }

                list.add(new String(chars, i, codePointLen));
                wordStart = false;
            } else if (Character.isLetterOrDigit(codePoint)
                    || Character.getType(codePoint) == Character.NON_SPACING_MARK
                    || Character.getType(codePoint) == Character.COMBINING_SPACING_MARK) {
                if (!wordStart) {
                    beginIndex = i;
                }
                wordStart = true;
            } else {
                // With leaveApostrophes, an ASCII apostrophe extends a word or even starts one, so
                // "don't" stays one word; without the flag it splits into "don" and "t".
                if (leaveApostrophes && codePointLen == 1) {
                    char ch = Character.toChars(codePoint)[0];
                    if (ch == '\'') {
                        if (!wordStart) {
                            beginIndex = i;
                        }
                        wordStart = true;
                        i += codePointLen;
                        continue;
                    }
                }
                // Any other character, such as a space or punctuation, closes the open word and is
                // itself dropped.
                if (wordStart) {
                    list.add(new String(chars, beginIndex, i - beginIndex));
                    wordStart = false;
                }
            }

            i += codePointLen;
        }

        // The loop never emits a word that is still open when the input ends, so it is added here.
        if (wordStart) {
            list.add(new String(chars, beginIndex, inputSize - beginIndex));
        }

        return (String[]) list.toArray(new String[list.size()]);
    }
}
