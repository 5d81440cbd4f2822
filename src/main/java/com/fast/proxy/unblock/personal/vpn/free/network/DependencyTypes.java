/*
 * Annotation carrying an array of classes, kept at runtime so reflection can read it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DependencyTypes {

    Class<?>[] types();
}
