/*
 * Writes PEM text: a BEGIN line with the object's type, optional "name: value" header lines
 * followed by a blank line, the body as Base64 in lines of at most 64 characters, then a matching
 * END line. Output is buffered, so the caller must flush or close the writer.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

public final class PemWriter extends BufferedWriter {
    private final int lineSeparatorLength;
    private char[] buffer = new char[64];

    public PemWriter(Writer out) {
        super(out);
        // Falls back to 2, the length of CRLF, when the system property is missing.
        String pref = System.getProperty("line.separator");
        if (pref != null) {
            this.lineSeparatorLength = pref.length();
        } else {
            this.lineSeparatorLength = 2;
        }

    }

    private void writeBase64(byte[] content) throws IOException {
        byte[] bytes = Base642.encode(content);

        // Copies the encoded bytes in chunks of up to 64 characters, each followed by newLine. For
        // example, 100 body bytes encode to 136 characters, written as lines of 64, 64 and 8.
        for (int index = 0; index < bytes.length; index += this.buffer.length) {
            int i;
            for (i = 0; i != this.buffer.length && index + i < bytes.length; ++i) {
                this.buffer[i] = (char) bytes[index + i];
            }

            this.write(this.buffer, 0, i);
            this.newLine();
        }

    }

    public void writePem(PemSource source) throws IOException {
        PemObject object = source.build();
        StringBuilder endLine = (new StringBuilder()).append("-----BEGIN ").append(object.type).append("-----");
        this.write(endLine.toString());
        this.newLine();
        // The blank line after the headers separates them from the Base64 body. Each entry in the
        // list must be a Header instance, or the cast fails.
        if (!object.headers.isEmpty()) {
            Iterator iterator = object.headers.iterator();

            while (iterator.hasNext()) {
                Header header = (Header) iterator.next();
                this.write(header.name);
                this.write(": ");
                this.write(header.value);
                this.newLine();
            }

            this.newLine();
        }

        this.writeBase64(object.body);
        StringBuilder endLine2 = (new StringBuilder()).append("-----END ").append(object.type).append("-----");
        this.write(endLine2.toString());
        this.newLine();
    }
}
