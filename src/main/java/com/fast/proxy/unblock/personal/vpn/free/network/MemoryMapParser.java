/*
 * Parses one line in the Linux /proc maps format into a MemoryMapping, returning null for lines
 * that do not fit.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MemoryMapParser {
    // start-end, permissions, offset, device, inode, path
    private static final Pattern MAP_LINE_PATTERN = Pattern.compile("\\s*(\\p{XDigit}+)-\\s*(\\p{XDigit}+)\\s+(.{4})\\s+\\p{XDigit}+\\s+.+\\s+\\d+\\s+(.*)");

    public static MemoryMapping parseMapLine(String line) {
        Matcher matcher = MAP_LINE_PATTERN.matcher(line);
        if (!matcher.matches()) {
            return null;
        }
        try {
            // Addresses are hex; size is end minus start, so "7f00-7f80" gives start 0x7f00 and
            // size 0x80.
            long start = Long.valueOf(matcher.group(1), 16).longValue();
            return new MemoryMapping(start, Long.valueOf(matcher.group(2), 16).longValue() - start, matcher.group(3), matcher.group(4));
        } catch (Exception e) {
            Logger.log();
            return null;
        }
    }
}
