/*
 * Builds ten bytes from the current epoch seconds, the millisecond remainder, a process-wide
 * counter and the process id, then hex-encodes them. The hex is formatted with the first twelve
 * characters of the sanitized device id into a dashed, upper-case string. That string is stored in
 * a static field, so every instance's toString returns the id built by the most recently
 * constructed generator.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

final class UniqueIdGenerator {

    /**
     * Shared across instances, so two ids built in the same millisecond by one process still
     * differ in bytes 6 and 7 until the counter's low 16 bits wrap.
     */
    private static final AtomicLong count = new AtomicLong(0L);
    private static String uniqueId;

    public UniqueIdGenerator(IdProvider idProvider) {
        short pid;
        byte[] serializedEvent = new byte[10];

        long deviceTime = new Date().getTime();
        long timestampSeconds = deviceTime / 1000L;
        long timestampMillis = deviceTime % 1000L;

        ByteBuffer buffer1 = ByteBuffer.allocate(4);
        buffer1.putInt((int) timestampSeconds);
        // ByteBuffer is big-endian by default, so putInt has already written the seconds with the
        // most significant byte first.
        buffer1.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer1).position(0);

        byte[] bb1 = buffer1.array();
        serializedEvent[0] = bb1[0];
        serializedEvent[1] = bb1[1];
        serializedEvent[2] = bb1[2];
        serializedEvent[3] = bb1[3];

        byte[] mBB2 = toShortBytes(timestampMillis);
        serializedEvent[4] = mBB2[0];
        serializedEvent[5] = mBB2[1];

        long counter = count.incrementAndGet();
        byte[] mBB3 = toShortBytes(counter);
        serializedEvent[6] = mBB3[0];
        serializedEvent[7] = mBB3[1];


        pid = Integer.valueOf(android.os.Process.myPid()).shortValue();

        byte[] mBB4 = toShortBytes(pid);
        serializedEvent[8] = mBB4[0];
        serializedEvent[9] = mBB4[1];


        String deviceFid = idProvider.getId();
        deviceFid = IoUtils.sanitize(deviceFid);
        String hex = IoUtils.toHex(serializedEvent);
        // The 20 hex characters split 12, 4 and 4: bytes 0 to 5 form the first group, bytes 6 and
        // 7 the second, and bytes 8 and 9 the third. deviceFid needs at least twelve characters or
        // substring throws.
        uniqueId = String.format(
                Locale.US,
                "%s-%s-%s-%s",
                hex.substring(0, 12),
                hex.substring(12, 16),
                hex.subSequence(16, 20),
                deviceFid.substring(0, 12)
        ).toUpperCase(Locale.US);
    }

    private static byte[] toShortBytes(long value) {
        ByteBuffer buf = ByteBuffer.allocate(2);
        buf.putShort((short) value);
        buf.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buf).position(0);
        return buf.array();
    }

    @Override
    public final String toString() {
        return uniqueId;
    }
}
