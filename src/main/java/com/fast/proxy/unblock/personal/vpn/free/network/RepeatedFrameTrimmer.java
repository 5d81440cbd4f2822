/*
 * Shrinks a stack trace by finding blocks of frames that immediately repeat, such as a recursive
 * cycle, and keeping at most maxRepeats copies of each block. The original array comes back when
 * nothing was removed.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;
import java.util.Map;

final class RepeatedFrameTrimmer implements StackTraceTrimmer {
    private final int maxRepeats;

    public RepeatedFrameTrimmer() {
        this(1);
    }

    public RepeatedFrameTrimmer(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    /**
     * True when the run from first up to second repeats right after second; for example, first 0
     * and second 2 compare frames 0–1 with frames 2–3. The result is false if the copy would pass
     * the end.
     */
    private static boolean matchesAt(StackTraceElement[] elements, int first, int second) {
        int distance = second - first;
        if (second + distance > elements.length) {
            return false;
        }
        for (int i = 0; i < distance; i++) {
            if (!elements[first + i].equals(elements[second + i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] elements) {
        int maxRepeats = this.maxRepeats;
        // Maps each frame to the index where it was last seen, which marks where a possible cycle
        // begins.
        Map<StackTraceElement, Integer> indexes = new HashMap<>();
        StackTraceElement[] trimmed = new StackTraceElement[elements.length];
        int outIdx = 0;
        int numRepeats = 1;
        int i = 0;
        while (i < elements.length) {
            StackTraceElement el = elements[i];
            Integer prevIdx =  indexes.get(el);
            indexes.put(el, i);
            if (prevIdx == null || !matchesAt(elements, prevIdx.intValue(), i)) {
                trimmed[outIdx] = elements[i];
                outIdx++;
                numRepeats = 1;
            } else {
                // Keep a repeated block only up to maxRepeats times, then skip past it
                int repeatLen = i - prevIdx.intValue();
                // With the default of 1, no repeat is ever copied: A B A B A B C becomes A B C,
                // because each later A B block is skipped.
                if (numRepeats < maxRepeats) {
                    System.arraycopy(elements, i, trimmed, outIdx, repeatLen);
                    outIdx += repeatLen;
                    numRepeats++;
                }
                i += repeatLen - 1;
            }
            i++;
        }
        StackTraceElement[] finalTrace = new StackTraceElement[outIdx];
        System.arraycopy(trimmed, 0, finalTrace, 0, finalTrace.length);
        // Returning the input when nothing shrank lets callers compare lengths to tell whether
        // trimming helped.
        return finalTrace.length < elements.length ? finalTrace : elements;
    }
}
