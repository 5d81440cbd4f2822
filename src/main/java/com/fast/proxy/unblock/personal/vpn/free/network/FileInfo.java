/*
 * Declares a report file's name, its path list and a stream of its content.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.InputStream;

/**
 * A named file of a crash report: its paths and its content.
 */
interface FileInfo {
    String getName();

    String[] getPaths();

    InputStream openStream();
}
