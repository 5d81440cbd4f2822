/*
 * Empty marker implementation of FirebaseApp.a; it adds no behaviour.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.firebase.FirebaseApp;

public final class FirebaseAppListener implements FirebaseApp.a {}
