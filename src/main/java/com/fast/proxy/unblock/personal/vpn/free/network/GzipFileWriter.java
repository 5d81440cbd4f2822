/*
 * File writer whose streams compress with gzip: each new file gets a FileOutputStream wrapped in a
 * GZIPOutputStream, so whatever the base writer writes lands on disk compressed.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipFileWriter extends BaseFileWriter {

	public GzipFileWriter(
            final Context context,
            final File directory,
            final String filePrefix,
            final String fileSuffix
    ) throws IOException {
		super(context, directory, filePrefix, fileSuffix);
	}

	@Override
    public final OutputStream createOutputStream(final File newFile)
            throws IOException {
		// The gzip trailer is written only when this stream is finished or closed.
		return new GZIPOutputStream(new FileOutputStream(newFile));
	}
}
