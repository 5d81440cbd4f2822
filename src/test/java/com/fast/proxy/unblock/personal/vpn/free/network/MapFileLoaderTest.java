/*
 * Checks MapFileLoader.loadMapFromFile on three files: an XML property list, a binary property
 * list written with dd-plist, and plain text, which must give null instead of a map. Values are
 * read back from the nested dictionaries with MapUtils' key-path lookups.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSString;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MapFileLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsXmlThenBinaryPlistAndGivesNullForOtherFiles() throws Exception {
        File xml = folder.newFile("1");
        // The XML nests Data with Port 7 and a Tasks array that holds the single string a.
        Files.write(xml.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict><key>Data</key><dict>"
                + "<key>Port</key><integer>7</integer><key>Tasks</key><array><string>a</string></array></dict></dict></plist>").getBytes("UTF-8"));
        Map<String, Object> map = MapFileLoader.loadMapFromFile(xml);
        // Reads the integer at the key path Data, Port.
        assertEquals(7, MapUtils.getInt(map, 0, "Data", "Port"));
        assertEquals(Arrays.asList("a"), MapUtils.getList(map, "Data", "Tasks"));

        NSDictionary data = new NSDictionary();
        data.put("Tasks", new NSArray(new NSString("b")));
        NSDictionary root = new NSDictionary();
        root.put("Data", data);
        File binary = folder.newFile("2");
        // The binary file has the same shape, with Tasks holding b, so only the file format
        // differs from the XML case.
        BinaryPropertyListWriter.write(binary, root);
        assertEquals(Arrays.asList("b"), MapUtils.getList(MapFileLoader.loadMapFromFile(binary), "Data", "Tasks"));

        File other = folder.newFile("3");
        Files.write(other.toPath(), "Data: 1".getBytes("UTF-8"));
        // Text in neither plist form yields null rather than an exception.
        assertNull(MapFileLoader.loadMapFromFile(other));
    }
}
