/*
 * Static file helpers: find a child file by name suffix, read a file or stream fully into bytes,
 * and parse a text file through ResourceParser into bytes.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

final class FileUtils2 {
    /**
     * Returns the first entry in listing order whose name ends with the suffix, or null when none
     * does; listing order is not guaranteed sorted.
     */
    static File findFileEndingWith(File parent, String ending) {
        for (File file : parent.listFiles()) {
            if (file.getName().endsWith(ending)) {
                return file;
            }
        }
        return null;
    }

    /**
     * Open and read failures both yield null instead of throwing, and the stream is closed in
     * every case, including when opening failed and it is still null.
     */
    static byte[] readFileBytes(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] readStream = readStreamBytes(fis);
            return readStream;
        } catch (FileNotFoundException e) {
                return null;
        } catch (IOException e) {
                return null;
        } finally {
            IoUtils.closeSafely((Closeable) fis);
        }
    }

    /**
     * A missing file yields null; I/O errors from reading or parsing propagate to the caller after
     * the reader is closed.
     */
    static byte[] readParsedFile(File file, Context context) throws IOException {
        byte[] parse = null;
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                parse = new ResourceParser(context, new ParserOptions()).parse(reader);
            } finally {
                IoUtils.closeSafely(reader);
            }
        }
        return parse;
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1, so the whole remaining stream is
     * held in memory.
     */
    private static byte[] readStreamBytes(InputStream inputStream) throws IOException {
        byte[] bArr = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while (true) {
            int read = inputStream.read(bArr);
            if (read == -1) {
                return baos.toByteArray();
            }
            baos.write(bArr, 0, read);
        }
    }
}
