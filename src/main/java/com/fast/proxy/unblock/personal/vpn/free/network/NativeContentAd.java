/*
 * MappedAd subclass with public content-ad fields; its starRating is a primitive double, so it
 * defaults to 0.0 rather than null.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.List;

public class NativeContentAd extends MappedAd {
   public String headline;
   public String body;
   public String callToAction;
   public String advertiser;
   public NativeAdTypes.Image logo;
   public List<NativeAdTypes.Image> images;
   public String attribution;
   public double starRating;
}
