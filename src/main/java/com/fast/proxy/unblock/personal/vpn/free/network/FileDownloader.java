package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ads file downloader, one of the ServiceLocator singletons.
 */
public class FileDownloader {
}
