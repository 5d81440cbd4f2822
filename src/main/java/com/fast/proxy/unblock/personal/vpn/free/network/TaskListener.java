/*
 * Empty interface; a task holds one and clears it when the task ends.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface TaskListener {
}
