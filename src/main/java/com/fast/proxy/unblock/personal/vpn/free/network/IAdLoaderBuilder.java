package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.IInterface;

/**
 * The remote ad loader builder that AdLoaderBuilderCreator hands out.
 */
public interface IAdLoaderBuilder extends IInterface {
}
