/*
 * Marker annotation retained at runtime, so reflection can see it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface KeepAnnotation {
}
