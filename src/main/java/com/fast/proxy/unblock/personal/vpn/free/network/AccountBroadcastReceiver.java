/*
 * Turns the results of account, server-list, traffic and speed-test requests, delivered as
 * broadcasts, into analytics events. onReceive ignores a broadcast that has no context, intent or
 * action, then picks one branch by the action string. Each branch logs one event twice: once to
 * Firebase Analytics as a Bundle, and once to Analytics.logEventWithParams as a flat key/value
 * string array with the same keys. Some branches also set Firebase user properties. Values come
 * from the intent's EXTRA_ERROR_TYPE extra and from the AccountManager singleton, so
 * AccountManager must already hold the matching account, region or traffic data when the broadcast
 * arrives.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tormerio.vpn.model.HSVpnAccountInfo;
import com.tormerio.vpn.model.HSVpnServerNode;
import com.tormerio.vpn.model.HSVpnServerRegion;
import com.tormerio.vpn.model.HSVpnServerType;

import java.util.List;

public final class AccountBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }

        if (context == null) {
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The error type becomes the FailReason of every failed branch. Defaulting it to "" keeps
        // that parameter non-null in both the Bundle and the string array.
        String extra = intent.getStringExtra("EXTRA_ERROR_TYPE");
        if (extra == null) {
            extra = "";
        }
        // Debug message; built but not logged.
        StringBuilder sb = new StringBuilder();
        sb.append("onReceive, action = ");
        sb.append(action);
        sb.append(", extra = ");
        sb.append(intent.getExtras());
        // On register success, the account id from AccountManager is set as the Firebase user id
        // before the event is logged, so this event and the events after it are tied to that id.
        if ("ACTION_REGISTER_SUCCEEDED".equals(action)) {
            Bundle bundle = new Bundle();
            bundle.putString("Result", "Success");
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            String temp = AccountManager.getInstance().getAccountId();
            // Stores the account id under the analytics "app" / "_id" property.
            instance.setUserId(temp);
            FirebaseAnalytics.getInstance(context).logEvent("UserAccountAPI", bundle);

            Analytics.logEventWithParams("UserAccountAPI", true, new String[]{"Result", "Success"});

        } else if ("ACTION_REGISTER_FAILED".equals(action)) {
            Bundle bundle = new Bundle();
            bundle.putString("Result", "Failed");
            bundle.putString("FailReason", extra);
            FirebaseAnalytics.getInstance(context).logEvent("UserAccountAPI", bundle);
            Analytics.logEventWithParams("UserAccountAPI", true, new String[]{"Result", "Failed", "FailReason", extra});

        } else if ("ACTION_REQUEST_REGION_LIST_SUCCEEDED".equals(action)) {

            // UserRegion comes from getCountry() and UserAsn from getStatus(), turned into a
            // string. Both are set before the ServerListAPI event is logged.
            String user_region = AccountManager.getInstance().getCountry();
            int user_Asn = AccountManager.getInstance().getStatus();
            FirebaseAnalytics.getInstance(context).setUserProperty("UserRegion", user_region);
            FirebaseAnalytics.getInstance(context).setUserProperty("UserAsn", String.valueOf(user_Asn));

            Bundle bundle = new Bundle();
            bundle.putString("Result", "Success");
            FirebaseAnalytics.getInstance(context).logEvent("ServerListAPI", bundle);
            Analytics.logEventWithParams("ServerListAPI", true, new String[]{"Result", "Success"});


        } else if ("ACTION_REQUEST_REGION_LIST_FAILED".equals(action)) {
            Bundle bundle = new Bundle();
            bundle.putString("Result", "Failed");
            bundle.putString("FailReason", extra);
            FirebaseAnalytics.getInstance(context).logEvent("ServerListAPI", bundle);
            Analytics.logEventWithParams("ServerListAPI", true, new String[]{"Result", "Failed", "FailReason", extra});

        } else if ("ACTION_REQUEST_ACCOUNT_INFO_SUCCEEDED".equals(action)) {

            final HSVpnAccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
            // If AccountManager has no account info yet, this broadcast produces no event at all.
            if(accountInfo != null){



                String accountToken = accountInfo.accountToken;
                // The account token is stored as the LicenseType user property.
                FirebaseAnalytics.getInstance(context).setUserProperty("LicenseType", accountToken);

                long dataLimit = accountInfo.dataLimit;
                long dataUsedBytes = accountInfo.dataUsed;
                // Remaining bytes can be negative. For example, a limit of 1000 with 1200 used
                // gives -200; that value is logged as is and also triggers the exceed-limit event
                // below.
                long user_left_usage = dataLimit - dataUsedBytes;

                Bundle bundle_result = new Bundle();
                bundle_result.putString("Result", "Success");
                bundle_result.putLong("UserLeftUsage", user_left_usage);
                FirebaseAnalytics.getInstance(context).logEvent("UserTrafficAPI", bundle_result);

                Analytics.logEventWithParams("UserTrafficAPI", true, new String[]{"Result", "Success", "UserLeftUsage", String.valueOf(user_left_usage)});
                // A quota used exactly to its limit leaves 0, which also counts as exceeded.
                // UsageDetail reads "used/limit", for example "1200/1000", and ServerTime carries
                // expireDateText.
                if(user_left_usage <= 0){

                    Bundle bundle_result_0 = new Bundle();
                    bundle_result_0.putString("UsageDetail", ""+dataUsedBytes+"/"+dataLimit);
                    bundle_result_0.putString("VPNAccount", AccountManager.getInstance().getAccountId());
                    bundle_result_0.putString("ServerTime", accountInfo.expireDateText);

                    FirebaseAnalytics.getInstance(context).logEvent("UserExceedLimit", bundle_result_0);
                    Analytics.logEventWithParams("UserExceedLimit", true, new String[]{"UsageDetail", ""+dataUsedBytes+"/"+dataLimit, "VPNAccount", AccountManager.getInstance().getAccountId(), "ServerTime", accountInfo.expireDateText});


                }

            }



        } else if ("ACTION_REQUEST_ACCOUNT_INFO_FAILED".equals(action)) {
            Bundle bundle = new Bundle();
            bundle.putString("Result", "Failed");
            bundle.putString("FailReason", extra);
            // The failure event reports UserLeftUsage as 0, so it has the same parameter set as
            // the success event plus FailReason.
            bundle.putLong("UserLeftUsage", 0);
            FirebaseAnalytics.getInstance(context).logEvent("UserTrafficAPI", bundle);

            Analytics.logEventWithParams("UserTrafficAPI", true, new String[]{"Result", "Failed", "FailReason", extra, "UserLeftUsage", "0"});



        } else if ("ACTION_SPEED_TEST_SUCCEEDED".equals(action)) {

            // If the region list is null, the speed test logs nothing.
            List<HSVpnServerRegion> regions = AccountManager.getInstance().getServerRegions(new HSVpnServerType[0]);
            if (regions != null) {
                // Each level builder gathers comma-joined "region:count" pairs from all regions.
                // serverStype gathers "region:VIP" or "region:FREE" for every region, whatever its
                // nodes measured.
                StringBuilder great = new StringBuilder();
                StringBuilder fast = new StringBuilder();
                StringBuilder medium = new StringBuilder();
                StringBuilder slow = new StringBuilder();
                StringBuilder timeout = new StringBuilder();
                StringBuilder serverStype = new StringBuilder();

                for (HSVpnServerRegion region : regions) {
                    // Counts restart for each region. A latency level outside 0..4 matches no
                    // case, so that node is not counted.
                    int greatCount = 0;
                    int fastCount = 0;
                    int mediumCount = 0;
                    int slowCount = 0;
                    int timeoutCount = 0;

                    for (HSVpnServerNode node : region.serverNodes) {
                        // Latency levels: 0 timeout, 1 slow, 2 medium, 3 fast, 4 great.
                        switch (HSVpnServerRegion.toLatencyLevel(node.latency)) {
                            case 0:
                                timeoutCount++;
                                break;
                            case 1:
                                slowCount++;
                                break;
                            case 2:
                                mediumCount++;
                                break;
                            case 3:
                                fastCount++;
                                break;
                            case 4:
                                greatCount++;
                                break;
                        }
                    }

                    // A region is added to a level's list only when it has at least one node at
                    // that level. The comma goes in only after the first entry, so no list starts
                    // with a separator. Example: US with node levels 4, 4, 0 and DE with level 3
                    // give Great "US:2", Timeout "US:1", Fast "DE:1", and Medium and Slow "".
                    if (greatCount > 0) {
                        if (great.length() > 0) {
                            great.append(",");
                        }
                        great.append(region.name);
                        great.append(":");
                        great.append(greatCount);
                    }
                    if (fastCount > 0) {
                        if (fast.length() > 0) {
                            fast.append(",");
                        }
                        fast.append(region.name);
                        fast.append(":");
                        fast.append(fastCount);
                    }
                    if (mediumCount > 0) {
                        if (medium.length() > 0) {
                            medium.append(",");
                        }
                        medium.append(region.name);
                        medium.append(":");
                        medium.append(mediumCount);
                    }
                    if (slowCount > 0) {
                        if (slow.length() > 0) {
                            slow.append(",");
                        }
                        slow.append(region.name);
                        slow.append(":");
                        slow.append(slowCount);
                    }
                    if (timeoutCount > 0) {
                        if (timeout.length() > 0) {
                            timeout.append(",");
                        }
                        timeout.append(region.name);
                        timeout.append(":");
                        timeout.append(timeoutCount);
                    }

                    // The type is "VIP" only when region.type.city is exactly "vip"; any other
                    // value is reported as "FREE".
                    String type = region.type.city.equals("vip") ? "VIP" : "FREE";
                    if (serverStype.length() > 0) {
                        serverStype.append(",");
                    }
                    serverStype.append(region.name);
                    serverStype.append(":");
                    serverStype.append(type);


                }
                Bundle bundle = new Bundle();
                bundle.putString("Great", great.toString());
                bundle.putString("Fast", fast.toString());
                bundle.putString("Medium", medium.toString());
                bundle.putString("Slow", slow.toString());
                bundle.putString("Timeout", timeout.toString());
                bundle.putString("ServerType", serverStype.toString());
                FirebaseAnalytics.getInstance(context).logEvent("ServerSpeed", bundle);


                // The Analytics copy carries an extra VPNAccount pair that the Firebase bundle
                // does not have.
                Analytics.logEventWithParams("ServerSpeed", true, new String[]{"Great",
                        great.toString(),"Fast",fast.toString(),"Medium",
                        medium.toString(), "Slow", slow.toString(),"Timeout",timeout.toString(),"ServerType",serverStype.toString(),
                        "VPNAccount", AccountManager.getInstance().getAccountId()});


            }
        }
    }
}
