/*
 * Shortens a stack trace to at most 1024 frames by running the supplied trimmers in order and
 * stopping as soon as the current result fits. If every trimmer leaves it too long, a
 * head-and-tail cut forces it under the limit.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class CompositeStackTraceTrimmer implements StackTraceTrimmer {
    private final HeadTailStackTraceTrimmer fallbackTrimmer;
    private final int maxFrames;
    private final StackTraceTrimmer[] trimmers;

    public CompositeStackTraceTrimmer(StackTraceTrimmer... trimmers) {
        this.maxFrames = 1024;
        this.trimmers = trimmers;
        this.fallbackTrimmer = new HeadTailStackTraceTrimmer();
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] elements) {
        // Traces already within the limit skip all trimmers and come back as the same array
        // instance.
        if (elements.length <= this.maxFrames) {
            return elements;
        }
        StackTraceElement[] trimmed = elements;
        for (StackTraceTrimmer trimmer : this.trimmers) {
            if (trimmed.length > this.maxFrames) {
                trimmed = trimmer.trim(elements);
            } else {
                return trimmed;
            }
        }
        return trimmed.length > this.maxFrames ? this.fallbackTrimmer.trim(trimmed) : trimmed;
    }
}
