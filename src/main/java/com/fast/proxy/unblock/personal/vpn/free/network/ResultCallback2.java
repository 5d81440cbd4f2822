/*
 * Callback pair: onSuccess carries the result, onError a CoreError.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface ResultCallback2<T> {

	void onSuccess(T data);

	void onError(CoreError CoreError);

}
