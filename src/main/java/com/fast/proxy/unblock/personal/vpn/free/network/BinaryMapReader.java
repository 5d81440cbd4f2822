/*
 * Parses a binary plist stream with dd-plist, accepts only a dictionary root, and converts that
 * root through MapStreamReader.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.dd.plist.BinaryPropertyListParser;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/** Reads a binary plist whose root is a dictionary, with dd-plist. */
public final class BinaryMapReader {

    /** The file's name without its folders, for the error message. */
    public static String nameOf(String fileName) {
        // lastIndexOf gives -1 when there is no slash, so the whole name is kept; "a/b/c.plist"
        // gives "c.plist".
        return fileName.substring(fileName.lastIndexOf('/') + 1);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> read(InputStream in, String name) throws Exception {
        NSObject root = BinaryPropertyListParser.parse(in);
        // A null root or a non-dictionary root throws here, before any conversion.
        if (!(root instanceof NSDictionary)) {
            throw new IOException(name + " holds no binary plist dictionary");
        }
        return (Map<String, Object>) MapStreamReader.toJava(root);
    }
}
