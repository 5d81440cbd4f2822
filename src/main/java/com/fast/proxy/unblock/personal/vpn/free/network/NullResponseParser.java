/*
 * Result parser that returns null for every task and never reads the task's result or failure.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class NullResponseParser implements ResultParser {
    NullResponseParser() {
    }

    @Override
    public final Object parse(Task task) {
        return null;
    }
}
