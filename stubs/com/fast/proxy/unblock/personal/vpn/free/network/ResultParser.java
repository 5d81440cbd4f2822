package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a Google Play services / Firebase instance-id internal that the copied token files name: turns a completed Task's result into another. */
public interface ResultParser {
    Object parse(Task task) throws Exception;
}
