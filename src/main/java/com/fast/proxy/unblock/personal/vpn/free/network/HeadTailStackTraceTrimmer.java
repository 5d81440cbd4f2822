/*
 * Cuts an over-long stack trace down to exactly 1024 frames by keeping the outermost frames at
 * both ends and dropping the middle.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class HeadTailStackTraceTrimmer implements StackTraceTrimmer {
    private final int maxFrames;

    public HeadTailStackTraceTrimmer() {
        this.maxFrames = 1024;
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] elements) {
        if (elements.length <= this.maxFrames) {
            return elements;
        }
        // With 1024 the split is 512 and 512; for 3000 frames this keeps indexes 0–511 and
        // 2488–2999.
        int tail = this.maxFrames / 2;
        int head = this.maxFrames - tail;
        StackTraceElement[] trimmed = new StackTraceElement[this.maxFrames];
        System.arraycopy(elements, 0, trimmed, 0, head);
        System.arraycopy(elements, elements.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
