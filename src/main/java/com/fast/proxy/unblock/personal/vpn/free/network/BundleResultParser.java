/*
 * Turns a finished task's result into a parsed value by casting it to Bundle and passing it to
 * BundleRequester.parseBundle.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;

import java.io.IOException;

final class BundleResultParser implements ResultParser {
    private final BundleRequester requester;

    BundleResultParser(BundleRequester task) {
        this.requester = task;
    }

    @Override
    public final Object parse(Task task) throws IOException {
        return BundleRequester.parseBundle((Bundle) task.getResult(IOException.class));
    }
}
