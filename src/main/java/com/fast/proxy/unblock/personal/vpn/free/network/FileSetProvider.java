/*
 * Declares one call that returns a SortedFileSet of ordered files.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface FileSetProvider {
    SortedFileSet getFileSet();
}
