package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * hasRoom is asked in bytes plus a file count, while size reports only the number of stored files.
 */
public interface FileStore {

	/**
	 * @param newContentSize byte-length of the content to be added
	 * @param addCount       number of files being added
	 * @return true if there is room for the new content
	 */
	boolean hasRoom(int newContentSize, int addCount);

	// Is the disk full?
	boolean isFull();

	void trim();

	/**
	 * @param value the data to save (as a String)
	 * @throws IOException
	 */
	void writeString(final String value) throws IOException;

	/**
	 * @param value data to save
	 * @throws IOException if writing fails
	 */
	void writeBytes(final byte[] value) throws IOException;

	/**
	 * @return how many files are stored
	 */
	int size();

	List<File> getCachedFiles();

	List<File> getPendingFiles();

	/**
	 * @param queueList files to hand back to the store
	 */
    void evict(List<File> queueList);
}
