/*
 * MappedAd subclass with public fields for an app-install ad's headline, icon, body, call to
 * action, store and images.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.List;

public class NativeAppInstallAd extends MappedAd {
   public String headline;
   public NativeAdTypes.Image icon;
   public String body;
   public String callToAction;
   public String store;
   public List<NativeAdTypes.Image> images;
}
