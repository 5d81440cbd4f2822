/*
 * Parses an XML property list from a stream with dd-plist and turns it, recursively, into plain
 * Java collections. read accepts only a dictionary root and swallows every parse failure,
 * answering with an empty map. toJava walks dictionaries and arrays depth-first and leaves every
 * other node to dd-plist's own conversion.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.XMLPropertyListParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads an XML plist whose root is a dictionary, with dd-plist. */
public final class MapStreamReader {

    /** An empty map when the stream holds no XML plist dictionary, so the binary reader may try. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> read(InputStream in) {
        try {
            NSObject root = XMLPropertyListParser.parse(in);
            if (root instanceof NSDictionary) {
                return (Map<String, Object>) toJava(root);
            }
        } catch (Exception e) {
            // not an XML plist
        }
        // A new HashMap is made on every miss, so a caller may fill it without touching shared
        // state.
        return new HashMap<>();
    }

    /** Dictionaries become HashMaps and arrays ArrayLists, as the config readers expect. */
    static Object toJava(NSObject object) {
        if (object instanceof NSDictionary) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, NSObject> entry : ((NSDictionary) object).entrySet()) {
                // Each value converts recursively, so a dictionary nested inside an array also
                // becomes a HashMap.
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (object instanceof NSArray) {
            List<Object> list = new ArrayList<>();
            for (NSObject item : ((NSArray) object).getArray()) {
                list.add(toJava(item));
            }
            return list;
        }
        // Any node that is neither a dictionary nor an array goes through dd-plist's toJavaObject,
        // and a null entry stays null.
        return object == null ? null : object.toJavaObject();
    }
}
