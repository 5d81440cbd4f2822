/*
 * A task run on the handler that ends its AdLoader2's load with the given error through
 * finishLoad.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class FailTask implements Runnable {
  final ErrorInfo error;

  final AdLoader2 owner;

  FailTask(AdLoader2 owner, ErrorInfo error) {
    this.owner = owner;
    this.error = error;
  }

  @Override
  public final void run() {
    owner.finishLoad(error);
  }
}
