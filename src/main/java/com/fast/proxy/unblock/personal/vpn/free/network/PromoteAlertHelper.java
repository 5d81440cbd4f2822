/*
 * Chooses and builds a promotional AlertDialog from the RemoteConfig map under
 * Application/Modules/PromoteAlert. pickPromoteAlert first enforces a minimum interval since the
 * last showing. It then filters the configured alerts through isAlertEligible (first-launch flag,
 * date window, region lists, install prerequisites) and picks one at random, weighted by Weight.
 * createAlertDialog turns the pick into a non-cancelable dialog with up to three buttons whose
 * listeners act on each action's Type. Its show listener stores the show time that the next pick's
 * interval check reads. hasPromoteAlert runs the same random pick only to report whether some
 * alert exists, so its pick may differ from the one a later createAlertDialog makes.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;

import java.lang.reflect.Field;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class PromoteAlertHelper {

    /**
     * Returns null when the config is missing, the interval has not elapsed, the alert list is
     * missing or empty, no alert is eligible, or the eligible weights sum to zero.
     */
    private static Map<String, ?> pickPromoteAlert() {
        Map<String, ?> alertMap = null;
        Map<String, ?> promoteList = RemoteConfig.getInstance().getMap("Application", "Modules", "PromoteAlert");
        if (promoteList != null) {
            MmkvStorage prefs = MmkvStorage.openSingleProcess(AppInitApplication.getAppContext(), "optimizer_promote_alert");
            // The time reads as 0 until an alert has been shown, so the interval check passes on
            // first use.
            long lastShownTime = prefs.getLong("MMKV_KEY_LAST_SHOWN_TIME", 0);

            // A missing MinimumShowInterval reads as 0, which disables the wait. The value is in
            // minutes, so 30 requires 30*60*1000 = 1,800,000 ms since the last show.
            int minimumShowInterval = MapUtils.getInt(promoteList, 0,"MinimumShowInterval");
            if (System.currentTimeMillis() - lastShownTime < minimumShowInterval * 60L * 1000) { // In minutes.
                return null;
            }

            List<Map<?, ?>> promoteAlerts = MapUtils.getList(promoteList, "Alerts");
            if (promoteAlerts == null || promoteAlerts.isEmpty()) {
                return null;
            }

            List<Map<?, ?>> availableAlerts = new ArrayList<>();
            int totalWeight = 0;
            // Non-map entries are skipped. The weight of each eligible alert is added to the
            // total, and a missing weight counts as 0.
            for (Object alertObj : promoteAlerts) {
                if (alertObj instanceof Map) {
                    if (isAlertEligible((Map) alertObj)) {
                        availableAlerts.add((Map) alertObj);
                        totalWeight += MapUtils.getInt((Map) alertObj, 0, "Weight");
                    }
                }
            }

            // nextInt needs a positive bound, so a zero total returns early.
            if (availableAlerts.isEmpty() || totalWeight == 0) {
                return null;
            }

            // Weighted random pick.
            int rand = new Random().nextInt(totalWeight);
            // Cumulative sums map rand onto alerts. Weights 2, 3 and 5 give a total of 10 and the
            // ranges 0-1, 2-4 and 5-9, so rand 4 picks the second alert.
            int currentTotal = 0;
            for (Map alert : availableAlerts) {
                currentTotal += MapUtils.getInt(alert, 0, "Weight");
                if (currentTotal > rand) {
                    return alert;
                }
            }
            // Leaving the loop without a pick throws in debug builds; otherwise the first eligible
            // alert is used.
            if (DebugFlags.isDebug()) {
                throw new RuntimeException("return alertMap is null!");
            }
            alertMap = (Map<String, ?>) availableAlerts.get(0);
        }

        return alertMap;
    }

    /**
     * Each button gets its own listener bound to its action map. Type 2 opens the action's URL
     * with ACTION_VIEW, 3 opens a market listing through MarketHelper, 1 is cancel, and any other
     * or missing Type is logged as ok. Every branch logs PromoteAlert_Btn_Clicked and dismisses
     * the dialog.
     */
    private static DialogInterface.OnClickListener createClickListener(final Activity activity, final Map<String, ?> alert) {
        return new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                final String BTN_TYPE_VISIT_SITE = "2";
                final String BTN_TYPE_INSTALL_APP = "3";
                final String BTN_TYPE_CANCEL = "1";

                String btnType = MapUtils.getStringOrDefault(alert, "", "Type");
                if (TextUtils.equals(BTN_TYPE_VISIT_SITE, btnType)) {
                    // A bad URL, or a failure to start the viewer, is rethrown in debug builds. In
                    // release builds it is swallowed and the click is still logged.
                    try {
                        Uri uri = Uri.parse(MapUtils.getString(alert, "URL"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        if (DebugFlags.isDebug()) {
                            throw e;
                        }
                        e.getLocalizedMessage();
                    }

                    Analytics.logEventWithValues("PromoteAlert_Btn_Clicked", "type", "url");
                } else if (TextUtils.equals(BTN_TYPE_INSTALL_APP, btnType)) {
                    MarketHelper.openMarket(MapUtils.getString(alert, "Market"), MapUtils.getString(alert, "URLScheme"));

                    Analytics.logEventWithValues("PromoteAlert_Btn_Clicked", "type", "download");
                } else if (TextUtils.equals(BTN_TYPE_CANCEL, btnType)) {
                    Analytics.logEventWithValues("PromoteAlert_Btn_Clicked", "type", "cancel");
                } else {
                    Analytics.logEventWithValues("PromoteAlert_Btn_Clicked", "type", "ok");
                }

                dialog.dismiss();
            }
        };
    }

    /**
     * A null pick leaves the title and message null. Any exception while filling the builder is
     * rethrown in debug builds and only printed otherwise, and the dialog is still created from
     * whatever the builder holds.
     */
    public static AlertDialog createAlertDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        try {
            Map<String, ?> alertMap = pickPromoteAlert();

            // Back presses and outside touches do not close the dialog; the button listeners
            // dismiss it.
            builder.setCancelable(false);

            // Icon.
            builder.setIcon(R.mipmap.ic_launcher);

            // Title & Message.
            String title = getLocalizedString(alertMap, "Title");
            builder.setTitle(title);

            String message = getLocalizedString(alertMap, "Body");
            builder.setMessage(message);

            // Actions.
            List<Map<?, ?>> actions = MapUtils.getList(alertMap, "Actions");
            // Actions map by position: the first goes to the positive button, the second to the
            // negative and the third to the neutral. Entries after the third are ignored.
            if (actions != null) {
                if (actions.size() > 0) {
                    String okStr = getLocalizedString((Map<String, ?>) actions.get(0), "Text");
                    DialogInterface.OnClickListener okListener = createClickListener(activity, (Map<String, ?>) actions.get(0));
                    builder.setPositiveButton(okStr, okListener);
                }
                if (actions.size() > 1) {
                    String cancelStr = getLocalizedString((Map<String, ?>) actions.get(1), "Text");
                    DialogInterface.OnClickListener cancelListener = createClickListener(activity, (Map<String, ?>) actions.get(1));
                    builder.setNegativeButton(cancelStr, cancelListener);
                }
                if (actions.size() > 2) {
                    String laterStr = getLocalizedString((Map<String, ?>) actions.get(2), "Text");
                    DialogInterface.OnClickListener laterListener = createClickListener(activity, (Map<String, ?>) actions.get(2));
                    builder.setNeutralButton(laterStr, laterListener);
                }
            }
        } catch (Exception e) {
            if (DebugFlags.isDebug()) {
                throw e;
            }
            e.printStackTrace();
        }

        final AlertDialog dialog = builder.create();
        // Buttons are looked up only once the dialog is shown, when its views exist.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(final DialogInterface shownDialog) {
                // Button color.
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.setTextColor(activity.getResources().getColor(R.color.cr));
                }
                Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                if (neutralButton != null) {
                    neutralButton.setTextColor(activity.getResources().getColor(R.color.cq));
                }
                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negativeButton != null) {
                    negativeButton.setTextColor(activity.getResources().getColor(R.color.cq));
                }

                //  Time here is the alert getting shown, not user clicking it.
                MmkvStorage.openSingleProcess(AppInitApplication.getAppContext(), "optimizer_promote_alert").putLong("MMKV_KEY_LAST_SHOWN_TIME", System.currentTimeMillis());

                // Drop the reference the dialog's show message keeps to the listener.
                if (shownDialog != null) {
                    try {
                        // Dialog's mShowMessage is private framework state, so the lookup can
                        // fail. The error is then printed and the listener is still cleared below.
                        // Clearing the listener also means later shows of this same dialog record
                        // no show time and log no view event.
                        Field field = Dialog.class.getDeclaredField("mShowMessage");
                        field.setAccessible(true);

                        Message message = (Message)field.get(shownDialog);
                        message.obj = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ((Dialog)shownDialog).setOnShowListener(null);
                }

                Analytics.logEvent("PromoteAlert_Viewed");
            }
        });
        return dialog;
    }

    @SuppressWarnings("unchecked")
    private static String getLocalizedString(final Map<String, ?> map, final String key) {
        String result = null;

        do {
            if (map == null) {
                break;
            }
            if (!map.containsKey(key)) {
                break;
            }

            Object object = map.get(key);
            if (object instanceof String) {
                result = (String) object;
            } else if (object instanceof Map) {
                String currentLanCode = Locale.getDefault().getLanguage();

                Map<String, String> m = (Map<String, String>) object;
                if (m.containsKey(currentLanCode)) {
                    result = m.get(currentLanCode);
                } else {
                    result = m.get("en");
                }
            }
        } while (false);

        return result;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" in the default time zone. The ParsePosition overload returns null
     * instead of throwing on bad or empty input, so an empty DateStart or DateEnd makes the alert
     * ineligible.
     */
    private static Date parseDate(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ParsePosition pp = new ParsePosition(0);
        return sdf.parse(dateStr, pp);
    }

    /**
     * Runs a full pick, including the eligibility checks and the random choice, only to report
     * whether some alert is currently available. An empty picked map counts as none.
     */
    public static boolean hasPromoteAlert() {
        boolean hasPromoteAlert = false;

        try {
            Map<String, ?> alertMap = pickPromoteAlert();
            if (alertMap != null && !alertMap.isEmpty()) {
                hasPromoteAlert = true;
            }
        } catch (Exception e) {
            if (DebugFlags.isDebug()) {
                throw e;
            }
            e.printStackTrace();
        }

        return hasPromoteAlert;
    }

    /**
     * Every failed check breaks out with eligible still false, and only reaching the end sets it
     * true. Failed install-type checks return false directly. An exception leaves the alert
     * ineligible in release builds and is rethrown in debug builds.
     */
    private static boolean isAlertEligible(final Map alert) {
        boolean eligible = false;

        do {
            try {
                // Alerts without AllowFirstLaunchPromote set to true are skipped whenever
                // AppVersionHelper.isFlagEnabled() returns true.
                if (!MapUtils.getBoolean(alert, false, "AllowFirstLaunchPromote")
                        && AppVersionHelper.isFlagEnabled()) {
                    break;
                }

                String dateStart = MapUtils.getStringOrDefault(alert, "", "DateStart");
                Date dStart = parseDate(dateStart);

                String dateEnd = MapUtils.getStringOrDefault(alert, "", "DateEnd");
                Date dEnd = parseDate(dateEnd);

                if (dStart == null || dEnd == null) {
                    break;
                }

                Date now = new Date();
                // Both bounds are inclusive: a current time equal to the start or end still
                // passes.
                if (now.compareTo(dStart) < 0 || now.compareTo(dEnd) > 0) {
                    break;
                }

                // Region whitelist.
                String currentCountryCode = Locale.getDefault().getCountry();

                // A missing or empty list allows every country. Matching compares against the
                // device default country code exactly as returned, for example "US".
                List<String> filter = MapUtils.getList(alert, "RegionFilter");
                if (filter != null && !filter.isEmpty()) {
                    if (!filter.contains(currentCountryCode)) {
                        break;
                    }
                }

                // Region blacklist.
                List<String> except = MapUtils.getList(alert, "RegionException");
                // This list is applied after the whitelist, so a country that appears in both
                // lists is excluded.
                if (except != null && !except.isEmpty()) {
                    if (except.contains(currentCountryCode)) {
                        break;
                    }
                }

                // Install actions need the app missing and the market present.
                List<Map<?, ?>> actions = MapUtils.getList(alert, "Actions");
                if (actions != null) {
                    // Every install-type action must pass, and one failing action rejects the
                    // whole alert. Actions of other types are not checked.
                    for (Map action : actions) {
                        final String type = MapUtils.getStringOrDefault(action, "", "Type");
                        final String BTN_TYPE_INSTALL_APP = "3";
                        if (TextUtils.equals(BTN_TYPE_INSTALL_APP, type)) {
                            if (PackageUtils.isPackageInstalled(MapUtils.getString(action, "URLScheme"))) {
                                return false;
                            }

                            if (!MarketHelper.isMarketAvailable(MapUtils.getString(action, "Market"))) {
                                return false;
                            }
                        }
                    }
                }

                eligible = true;
            } catch (Exception e) {
                if (DebugFlags.isDebug()) {
                    throw e;
                }
                e.printStackTrace();
            }
        } while (false);

        return eligible;
    }
}
