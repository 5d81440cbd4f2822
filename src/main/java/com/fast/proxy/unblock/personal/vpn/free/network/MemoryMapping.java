/*
 * Fixed record of one mapped memory region: start address, byte length, four-character permission
 * field, and path text.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class MemoryMapping {
    public final long size;
    public final long start;
    public final String permissions;
    public final String path;

    public MemoryMapping(long start, long size, String permissions, String path) {
        this.start = start;
        this.size = size;
        this.permissions = permissions;
        this.path = path;
    }
}
