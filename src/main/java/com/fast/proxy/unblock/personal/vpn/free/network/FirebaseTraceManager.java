/*
 * Starts and stops Firebase Performance traces by string id. Each trace is kept in a static map
 * under the identity hash of its Trace object. startTrace returns that id, and the caller must
 * pass it back to endTrace, which removes the trace and stops it. Both calls run their work
 * through AppProcessUtils.runSafely.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.text.TextUtils;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseTraceManager {
   /**
    * Shared by every caller; an id can be ended only once, since endTrace removes its entry.
    */
   private static Map<String, Trace> traces = new HashMap<>();
   private static String lastTraceId;

   public static void endTrace(String traceId) {
      endTrace(traceId, (String)null, (String)null);
   }

   public static void endTrace(final String traceId, final String attributeKey, final String attributeValue) {
      Logger2.debugWithTag("AcbFirebasePerformanceManager", "endTrace " + traceId);
      // An empty id, such as one from a start that did not complete, makes endTrace do nothing.
      if (traces != null && !TextUtils.isEmpty(traceId)) {
         AppProcessUtils.runSafely(new Runnable() {
            @Override
            public final void run() {
               Trace trace = (Trace)FirebaseTraceManager.traces.remove(traceId);
               if (trace != null) {
                  if (!TextUtils.isEmpty(attributeKey) && !TextUtils.isEmpty(attributeValue)) {
                     trace.putAttribute(attributeKey, attributeValue);
                  }

                  trace.stop();
                  Logger2.debugWithTag("AcbFirebasePerformanceManager", "endTrace done " + traceId);
               }
            }
         }, "AcbFirebasePerformanceManager");
      }

   }

   public static String startTrace(String traceName) {
      return startTrace(traceName, (String)null, (String)null);
   }

   public static String startTrace(final String traceName, final String attributeKey, final String attributeValue) {
      // Reset first, so the method returns "" unless the task below has stored a new id before
      // returning.
      lastTraceId = "";
      AppProcessUtils.runSafely(new Runnable() {
         @Override
         public final void run() {
            Logger2.debugWithTag("AcbFirebasePerformanceManager", "startTrace " + traceName);
            Trace trace = FirebasePerformance.getInstance().newTrace(traceName);
            if (!TextUtils.isEmpty(attributeKey) && !TextUtils.isEmpty(attributeValue)) {
               trace.putAttribute(attributeKey, attributeValue);
            }

            // The id is the identity hash of the trace as a decimal string, e.g. "12345678".
            int traceKey = System.identityHashCode(trace);
            FirebaseTraceManager.traces.put(String.valueOf(traceKey), trace);
            trace.start();
            Logger2.debugWithTag("AcbFirebasePerformanceManager", "startTrace done " + traceName);
            FirebaseTraceManager.lastTraceId = String.valueOf(traceKey);
         }
      }, "AcbFirebasePerformanceManager");
      return lastTraceId;
   }
}
