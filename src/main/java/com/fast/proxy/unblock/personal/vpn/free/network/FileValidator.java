/*
 * Decides whether a given list of files is acceptable, answering true or false.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.File;
import java.util.List;

public interface FileValidator {
	public boolean accept(List<File> targetList);
}
