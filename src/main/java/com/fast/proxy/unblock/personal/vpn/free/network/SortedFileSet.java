/*
 * Holds a public TreeSet of files, kept in File's natural ordering, which compares pathnames.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.File;
import java.util.TreeSet;

public final class SortedFileSet {
    public TreeSet<File> files;
}
