/*
 * Checks that NGramHasher.scanTopK's rolling hash over three-word windows gives each window the
 * value that hashing the window alone gives. Six words make four windows. One scan with room for
 * 16 entries is compared with four separate scans, each over a single window and keeping one
 * entry.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.ads.zzgy;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

import org.junit.Test;

public class NGramHasherTest {

    @SuppressWarnings("unchecked")
    private static PriorityQueue<zzgy> queue() {
        // EntryComparator sets the queue's order; 16 is only its starting capacity.
        return new PriorityQueue<>(16, new EntryComparator());
    }

    @Test
    public void rollingHashOfEachWindowEqualsItsDirectHash() {
        String[] words = {"fast", "private", "proxy", "for", "every", "network"};
        PriorityQueue<zzgy> rolled = queue();
        NGramHasher.scanTopK(words, 16, 3, rolled);

        Map<String, Long> direct = new HashMap<>();
        for (int i = 0; i + 3 <= words.length; i++) {
            PriorityQueue<zzgy> one = queue();
            // A three-word array has a single window, so the queue with 1 as its size holds only
            // that window's hash.
            NGramHasher.scanTopK(new String[]{words[i], words[i + 1], words[i + 2]}, 1, 3, one);
            direct.put(one.peek().token, one.peek().value);
        }
        Map<String, Long> fromScan = new HashMap<>();
        for (zzgy entry : rolled) {
            fromScan.put(entry.token, entry.value);
        }
        // Windows start at index 0 to 3 of the six words, giving 4 distinct tokens.
        assertEquals(4, direct.size());
        assertEquals(direct, fromScan);
    }
}
