/*
 * Picks up to k n-grams from a word array into a bounded priority queue, using a rolling hash.
 * scanTopK hashes the first n words with hashWords. It then slides the window one word at a time,
 * updating the hash in constant time with BASE^(n-1) precomputed by power. Each hash goes with its
 * space-joined text from joinWords to offerTopK, which keeps the queue at no more than k entries.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzgy;

import java.util.PriorityQueue;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Hasher to hash all n-grams.
 */
@KeepAnnotation
@ParametersAreNonnullByDefault
public final class NGramHasher {

    /**
     * Every step reduces modulo MAX_HASH, which is below 2^31, so the product of two reduced
     * values always fits in a long.
     */
    private static final long MAX_HASH = 1073807359;
    private static final long BASE = 16785407;

    /**
     * return (base ^ exponent) % MAX_HASH.
     */
    private static long power(long base, int exponent) {
        if (exponent == 0) {
            return 1;
        }
        if (exponent == 1) {
            return base;
        }
        // Squares the base and halves the exponent. For exponent 5, power(b^2, 2) gives b^4, and
        // the odd branch then multiplies by b to give b^5.
        long halfPower = power(base * base % MAX_HASH, exponent / 2) % MAX_HASH;
        if (exponent % 2 == 0) {
            return halfPower;
        }
        return halfPower * base % MAX_HASH;
    }

    /**
     * Calculates Rabin-Karp hash value of the words.
     *
     * <p>RK hash is in the form of wordHash_1 * BASE^(n-1) + wordHash_2 * BASE^(n-2) + ... +
     * wordHash_n, taken modulo MAX_HASH.
     */
    private static long hashWords(String[] words, int n) {
        // Adding Integer.MAX_VALUE offsets the signed word hash before reduction; the rolling
        // update applies the same term, so both hashes agree.
        long hash = (TextUtil.hash(words[0]) + (long) Integer.MAX_VALUE) % MAX_HASH;
        for (int i = 1; i < n; i++) {
            hash = (hash * BASE % MAX_HASH + (TextUtil.hash(words[i]) + (long) Integer.MAX_VALUE) % MAX_HASH)
                    % MAX_HASH;
        }
        return hash;
    }

    /**
     * Join n continuous words into a single logging string, separated by spaces.
     */
    private static String joinWords(String[] words, int start, int n) {
        if (words.length < start + n) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + n - 1; i++) {
            sb.append(words[i]).append(' ');
        }
        sb.append(words[start + n - 1]);
        return sb.toString();
    }

    private static void offerTopK(int k, long hash, String token, int size, PriorityQueue<zzgy> topKLocker) {
        zzgy l = new zzgy(hash, token, size);
        // When the queue is full, an entry is rejected if its zzajg or its value is below the
        // head's.
        if (topKLocker.size() == k && topKLocker.peek().zzajg > l.zzajg) {
            return;
        }
        if (topKLocker.size() == k && topKLocker.peek().value > l.value) {
            return;
        }
        if (topKLocker.contains(l)) {
            return;
        }
        topKLocker.add(l);
        // The head is the queue's least element, so polling after an add trims the queue back to k
        // by removing it.
        if (topKLocker.size() > k) {
            topKLocker.poll();
        }
    }

    /**
     * Puts the top-k hashes in topKHashes.
     *
     * <p>Offer all hashes to topKHashes while preserving the order of the hashed tokens.
     */
    public static void scanTopK(String[] words, int k, int n, PriorityQueue<zzgy> topKHashes) {
        // With fewer words than n, a single entry covering all the words is offered; words must be
        // non-empty, because hashWords reads words[0].
        if (words.length < n) {
            offerTopK(k, hashWords(words, words.length), joinWords(words, 0, words.length),
                    words.length, topKHashes);
            return;
        }

        long hash = hashWords(words, n);
        offerTopK(k, hash, joinWords(words, 0, n), n, topKHashes);
        long baseToExp = power(BASE, n - 1);
        for (int i = 1; i < words.length - n + 1; i++) {
            int wordHashA = TextUtil.hash(words[i - 1]);
            int wordHashB = TextUtil.hash(words[i + n - 1]);
            // Removes the outgoing word's term times BASE^(n-1), adding MAX_HASH first to keep the
            // value non-negative. It then shifts by BASE and adds the incoming word. With words a
            // b c and n = 2, this moves the hash from "a b" to "b c".
            hash = ((hash + MAX_HASH - (wordHashA + (long) Integer.MAX_VALUE) % MAX_HASH * baseToExp % MAX_HASH)
                    % MAX_HASH * BASE % MAX_HASH + (wordHashB + (long) Integer.MAX_VALUE) % MAX_HASH)
                    % MAX_HASH;
            offerTopK(k, hash, joinWords(words, i, n), words.length, topKHashes);
        }
    }
}
