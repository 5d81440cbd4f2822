/*
 * Turns ad lifecycle events into Firebase Analytics events. logAdEvent maps each event type to an
 * event name and key, and packs the parameter map into one value string. That string is built by
 * buildParams, joinValues or the impression branch, with segments joined by "$&" and cut to 100
 * characters. logEvent checks the name, key and value against Firebase limits and the configured
 * analytics level. It then posts the event on the main handler, or posts an error event when the
 * check fails.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FirebaseEventLogger {
   /**
    * Compiled lazily on the first validation and reused afterwards.
    */
   private static Pattern invalidCharPattern = null;
   private static Pattern leadingInvalidPattern = null;
   /**
    * Exact, case-sensitive names that isUserEvent rejects.
    */
   private static final String[] reservedEvents = new String[]{"ad_activeview", "ad_click", "ad_exposure", "ad_impression", "ad_query", "adunit_exposure", "app_clear_data", "app_uninstall", "app_update", "error", "first_open", "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update", "screen_view", "session_start", "user_engagement"};

   /**
    * Joins id0, id1 and id2, adding "_" before each later id that is non-empty. Example: id0 "a",
    * id1 empty, id2 "c" gives "a_c".
    */
   private static String joinIds(Map<String, String> params) {
      return (TextUtils.isEmpty(params.get("id0")) ? "" : params.get("id0")) + (TextUtils.isEmpty(params.get("id1")) ? "" : "_") + (TextUtils.isEmpty(params.get("id1")) ? "" : params.get("id1")) + (TextUtils.isEmpty(params.get("id2")) ? "" : "_") + (TextUtils.isEmpty(params.get("id2")) ? "" : params.get("id2"));
   }

   /**
    * Limits checked: event name and key at most 40 characters, and value at most 100. The event
    * name must not use the listed prefixes or reserved names. The key must start with a letter,
    * and both the name and the key may contain only letters, digits and "_".
    */
   private static boolean isValidEvent(String eventName, String key, String value) {
      try {
         if (invalidCharPattern == null) {
            invalidCharPattern = Pattern.compile("[^0-9a-zA-Z_]");
         }

         if (leadingInvalidPattern == null) {
            leadingInvalidPattern = Pattern.compile("^[^a-zA-Z]");
         }

         Matcher eventMatcher = invalidCharPattern.matcher(eventName);
         Matcher keyMatcher = invalidCharPattern.matcher(key);
         Matcher keyStartMatcher = leadingInvalidPattern.matcher(key);
         // In release builds the first failed rule returns false, which makes logEvent post an
         // error event instead.
         if (!Logger2.isDebuggable()) {
            if (eventName.length() > 40 || key.length() > 40 || value.length() > 100 || eventName.startsWith("FixBaseX") || eventName.startsWith("GoGeLyz") || eventName.startsWith("GAI") || !isUserEvent(eventName) || keyStartMatcher.find() || eventMatcher.find() || keyMatcher.find()) {
               return false;
            }
         } else {
            // In debug builds each failed rule throws an AssertionError; the catch below reports
            // it and returns true, so the event is still posted.
            if (eventName.length() > 40) {
               throw new AssertionError("firebase event name is > 40 character");
            }

            if (key.length() > 40) {
               throw new AssertionError("firebase key name is > 40 character");
            }

            if (value.length() > 100) {
               throw new AssertionError("firebase value is > 100 character");
            }

            if (eventName.startsWith("FixBaseX") || eventName.startsWith("GoGeLyz") || eventName.startsWith("GAI")) {
               throw new AssertionError("firebase event name is begin with FixBaseX or GoGeLyz or GAI");
            }

            if (!isUserEvent(eventName)) {
               throw new AssertionError("firebase event name is user google event " + eventName);
            }

            if (keyStartMatcher.find()) {
               throw new AssertionError("firebase key name is not english letter");
            }

            if (eventMatcher.find() || keyMatcher.find()) {
               throw new AssertionError("firebase event or key name is 0-9 or a-z or A-Z or _");
            }
         }

         return true;
      } catch (Throwable e) {
         try {
            CrashReporter.getInstance().report(e);
         } catch (Throwable ignored) {
         }

         Logger2.warnDefault("PatternSyntaxException : " + e);
         return true;
      }
   }

   /**
    * Builds segments in fixed order, each present field preceded by "$&": placement name, vendor
    * code, id tail, reason, reason description, elapsed time, UI tag and current round. Empty
    * fields add nothing. Example: placement "main", reason "timeout" and UI tag "MAIN" give
    * "main", any vendor and id segments, then "$&timeout$&0".
    */
   private static String buildParams(Map<String, String> params) {
      StringBuilder builder = new StringBuilder();
      String placementName = params.get("placement_name");
      String vendor = params.get("vendor");
      String encodedIds = ConfigCrypto.encode(joinIds(params));
      String reason = params.get("reason");
      String reasonDescription = params.get("reason_description");
      String elapsedTime = params.get("elapsed_time");
      String uiTag = params.get("ui_tag");
      String currentRound = params.get("current_round");
      if (!TextUtils.isEmpty(placementName)) {
         // The placement name is cut to its first 30 characters and is the only segment without a
         // leading "$&".
         builder.append(placementName.length() >= 30 ? placementName.substring(0, 30) : placementName);
      }

      Map appConfig = AdConfigManager.getAppConfig();
      // A vendor listed in the app config, lower-cased, contributes its mapped code. Otherwise a
      // test event records the vendor and the "other" entry is used.
      if (!TextUtils.isEmpty(vendor) && appConfig != null) {
         if (appConfig.containsKey(vendor.toLowerCase(Locale.ENGLISH))) {
            builder.append("$&" + appConfig.get(vendor.toLowerCase(Locale.ENGLISH)));
         } else {
            logEvent("AcbAds_FirebaseTest", "vendorType", vendor.toLowerCase(Locale.ENGLISH));
            builder.append("$&" + appConfig.get("other"));
         }
      }

      int length;
      if (!TextUtils.isEmpty(encodedIds)) {
         length = encodedIds.length();
         // Only the last 10 characters of the encoded ids are kept.
         builder.append("$&" + encodedIds.substring(length - 10, length));
      }

      if (!TextUtils.isEmpty(reason)) {
         builder.append("$&" + reason);
      }

      if (!TextUtils.isEmpty(reasonDescription)) {
         builder.append("$&" + reasonDescription);
      }

      if (!TextUtils.isEmpty(elapsedTime)) {
         builder.append("$&" + elapsedTime);
      }

      if (!TextUtils.isEmpty(uiTag)) {
         // A UI tag equal to the placement name, ignoring case, is shortened to "0".
         if (uiTag.equalsIgnoreCase(placementName)) {
            builder.append("$&0");
         } else {
            builder.append("$&" + uiTag);
         }
      }

      if (!TextUtils.isEmpty(currentRound)) {
         builder.append("$&" + currentRound);
      }

      String result = builder.toString();
      // Cut to 100 characters, the value limit that isValidEvent enforces.
      return result.length() > 100 ? result.substring(0, 100) : result;
   }

   /**
    * Joins the values of present keys in list order with "$&"; missing keys add nothing. Example:
    * placement_name "p" and strategy_type "s" give "p$&s"; without strategy_type the result is
    * "p".
    */
   private static String joinValues(Map<String, String> params, List<String> keys) {
      StringBuilder builder = new StringBuilder();
      Iterator<String> iterator = keys.iterator();

      while(iterator.hasNext()) {
         String key = iterator.next();
         if (builder.length() != 0) {
            builder.append(!params.containsKey(key) ? "" : "$&");
         }

         builder.append(!params.containsKey(key) ? "" : params.get(key));
      }

      return builder.toString();
   }

   // Logs the event to Firebase Analytics on the main handler.
   private static void postEvent(final String eventName, final Bundle params) {
      ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
         @Override
         public final void run() {
            FirebaseAnalytics.getInstance(AppInitApplication.getAppContext()).logEvent(eventName, params);
         }
      });
   }

   @SuppressLint({"MissingPermission"})
   public static void logEvent(String eventName, String key, String value) {
      Bundle params = new Bundle();
      params.putString(key, value);
      // Nothing is logged until AcbAdsManager.instance exists.
      if (AcbAdsManager.instance != null) {
         if (isValidEvent(eventName, key, value)) {
            // Level "none" only writes a debug log, and "debug" posts every valid event. Any other
            // level posts only events whose names start with "AcbAds_Info_".
            switch(AdConfigManager.getString("info", new String[]{"app", "firebaseAnalyticsLevel"})) {
            case "none":
               Logger2.debugWithTag("flurryModify_firebase", "eventName ====>" + eventName + "; keyName====>" + key + "; value====>" + value);
               break;
            case "debug":
               Logger2.debugWithTag("flurryModify_firebase", "eventName ====>" + eventName + "; keyName====>" + key + "; value====>" + value);
               postEvent(eventName, params);
               break;
            default:
               if (eventName.startsWith("AcbAds_Info_")) {
                  Logger2.debugWithTag("flurryModify_firebase", "eventName ====>" + eventName + "; keyName====>" + key + "; value====>" + value);
                  postEvent(eventName, params);
                  return;
               }
            }
         } else {
            // An invalid event is posted as AcbAds_ErrorEvent, whose single value is the name, key
            // and value joined and cut to 100 characters so it passes the value limit.
            String errorValue = eventName + key + value;
            if (errorValue.length() > 100) {
               errorValue = errorValue.substring(0, 100);
            }

            Bundle errorParams = new Bundle();
            errorParams.putString("error_event", errorValue);
            postEvent("AcbAds_ErrorEvent", errorParams);
            Logger2.debugWithTag("flurryModify_firebase", "this data is exceed firebase limit");
         }
      }

   }

   /**
    * Maps each event type to a Firebase event name and key. Most values come from buildParams;
    * strategy_start uses only the placement name and strategy type. Unknown types are ignored.
    */
   public static void logAdEvent(String eventType, Map<String, String> params) {
      switch(eventType) {
      case "ad_load":
         logEvent("AcbAds_AppLoadAd", "load", buildParams(params));
         break;
      case "ad_load_cancel":
         logEvent("AcbAds_AppLoadAd", "cancel", buildParams(params));
         break;
      case "ad_load_success":
         logEvent("AcbAds_AppLoadAdFinished", "load_success", buildParams(params));
         break;
      case "ad_load_failed":
         logEvent("AcbAds_AppLoadAdFinished", "failed", buildParams(params));
         break;
      case "ad_preload":
         logEvent("AcbAds_AppLoadAd", "preload", buildParams(params));
         break;
      case "ad_fetch":
         logEvent("AcbAds_AppLoadAd", "fetch", buildParams(params));
         break;
      case "ad_fetch_success":
         logEvent("AcbAds_AppLoadAd", "fetch_success", buildParams(params));
         break;
      case "ad_fetch_failed":
         logEvent("AcbAds_AppLoadAd", "fetch_failed", buildParams(params));
         break;
      // Posts two events: "show" with the usual params, then "ad_chance" with its own value. That
      // value is ad_chance, the vendor code and the id tail, joined by "$&" and cut to 100
      // characters. A missing ad_chance appends the text "null", as StringBuilder does.
      case "ad_show_success": {
         logEvent("AcbAds_Info_Impression", "show", buildParams(params));
         StringBuilder builder = new StringBuilder();
         String adChance = params.get("ad_chance");
         String vendor = params.get("vendor");
         String encodedIds = ConfigCrypto.encode(joinIds(params));
         Map appConfig = AdConfigManager.getAppConfig();
         builder.append(adChance);
         if (!TextUtils.isEmpty(vendor) && appConfig != null) {
            if (appConfig.containsKey(vendor.toLowerCase(Locale.ENGLISH))) {
               builder.append("$&").append(appConfig.get(vendor.toLowerCase(Locale.ENGLISH)));
            } else {
               logEvent("AcbAds_FirebaseTest", "vendorType", vendor.toLowerCase(Locale.ENGLISH));
               builder.append("$&").append(appConfig.get("other"));
            }
         }

         int length;
         if (!TextUtils.isEmpty(encodedIds)) {
            length = encodedIds.length();
            builder.append("$&").append(encodedIds.substring(length - 10, length));
         }

         String chanceValue = builder.toString();
         if (chanceValue.length() > 100) {
            chanceValue = chanceValue.substring(0, 100);
         }

         logEvent("AcbAds_Info_Impression", "ad_chance", chanceValue);
         break;
      }
      case "ad_show_failed":
         logEvent("AcbAds_AppShowAd", "show_failed", buildParams(params));
         break;
      case "ad_show_impression":
         logEvent("AcbAds_Info_Impression", "thirdparty", buildParams(params));
         break;
      case "ad_click":
         logEvent("AcbAds_AppShowAd", "click", buildParams(params));
         break;
      case "ad_close":
         logEvent("AcbAds_AppShowAd", "close", buildParams(params));
         break;
      case "ad_reward":
         logEvent("AcbAds_AppShowAd", "reward", buildParams(params));
         break;
      case "strategy_start":
         logEvent("AcbAds_StrategyRequest", "strategy_start", joinValues(params, Arrays.asList(new String[]{"placement_name", "strategy_type"})));
         break;
      case "strategy_success":
         logEvent("AcbAds_StrategyRequest", "strategy_success", buildParams(params));
         break;
      case "strategy_failed":
         logEvent("AcbAds_StrategyRequest", "strategy_failed", buildParams(params));
         break;
      case "strategy_cancel":
         logEvent("AcbAds_StrategyRequest", "strategy_cancel", buildParams(params));
         break;
      case "strategy_ad_loaded":
         logEvent("AcbAds_StrategyRequest", "strategy_ad_loaded", buildParams(params));
         break;
      case "ad_discard":
         logEvent("AcbAds_StrategyRequest", "discard_ad", buildParams(params));
         break;
      case "adapter_request":
         logEvent("AcbAds_AdapterRequest", "request", buildParams(params));
         break;
      case "adapter_failed":
         logEvent("AcbAds_AdapterRequest", "failed", buildParams(params));
         break;
      case "adapter_cancel":
         logEvent("AcbAds_AdapterRequest", "cancel", buildParams(params));
         break;
      case "adapter_success":
         logEvent("AcbAds_AdapterRequest", "request_success", buildParams(params));
         break;
      case "bid":
         logEvent("AcbAds_AdapterRequest", "bid", buildParams(params));
         break;
      case "bid_success":
         logEvent("AcbAds_AdapterRequest", "bid_success", buildParams(params));
         break;
      case "bid_failed":
         logEvent("AcbAds_AdapterRequest", "bid_failed", buildParams(params));
         break;
      default:
         break;
      }

   }

   // Returns false for event names that Firebase reserves.
   private static boolean isUserEvent(String eventName) {
      for(int i = 0; i < reservedEvents.length; ++i) {
         if (eventName.equals(reservedEvents[i])) {
            return false;
         }
      }

      return true;
   }
}
