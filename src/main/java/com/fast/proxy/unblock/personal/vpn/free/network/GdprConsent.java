/*
 * Tracks two persisted facts, whether the user falls under GDPR and whether they granted consent,
 * and folds them into one ConsentState that listeners hear about whenever it changes. Both facts
 * are stored as ints in the multi-process MMKV store HSGdprConsent. Writes run on a fresh thread
 * and are announced with notifyChange2, while observers registered by init2 reread a key and
 * recompute the state. Until init2 runs, getConsentState reports UNKNOWN. showGdprConsentAlert
 * asks the user: its button calls setGranted(true) and its link leads to ConsentReadCallback.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class GdprConsent {
    private static final String[] EU_COUNTRY_CODES = {
            "AT", "BE", "BG", "CY", "CZ", "DK", "EE",
            "FI", "DE", "HR", "FR", "GR", "HU", "IE",
            "IS", "IT", "LI", "LV", "LT", "LU", "MT",
            "NL", "NO", "PL", "PT", "RO", "SK", "SI",
            "ES", "SE", "GB"
    };
    /**
     * Observer callbacks are posted to the main thread through this handler, whichever thread
     * wrote the key.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners are kept for the life of the process; adding the same one twice makes it hear
     * every change twice.
     */
    private static final ArrayList<ConsentStateListener> listeners = new ArrayList();
    /**
     * Null means GDPR status has not been decided or read yet.
     */
    private static Boolean gdprUser = null;
    /**
     * Null means the user has made no choice yet.
     */
    private static Boolean grantedState = null;
    private static ConsentState consentState = ConsentState.UNKNOWN;
    private static boolean initialized = false;

    private static void notifyConsentStateChanged(final ConsentState oldConsentState, final ConsentState newConsentState) {
        // iterate over a copy so listeners may register others while being notified
        List snapshot = new ArrayList(listeners);
        Iterator iterator = snapshot.iterator();

        while(iterator.hasNext()) {
            ConsentStateListener listener = (ConsentStateListener)iterator.next();
            listener.onConsentStateChanged(oldConsentState, newConsentState);
        }

    }

    /**
     * A no-op when the value is unchanged. The write thread reads the field when it runs, not the
     * argument, so it stores whatever value is current by then. Listeners are notified on the
     * calling thread, which is a background thread when init2 re-decides.
     */
    private static void setGdprUserState(boolean isGdprUser) {
        if (gdprUser == null || gdprUser != isGdprUser) {
            gdprUser = isGdprUser;
            (new Thread() {
                @Override
                public final void run() {
                    MmkvStorage mmkv = MmkvStorage.openMultiProcess(AppInitApplication.getAppContext(), "HSGdprConsent");
                    mmkv.putInt("GdprUserState", GdprConsent.gdprUser ? 1 : 2);
                    mmkv.notifyChange2("GdprUserState");
                }
            }).start();
            ConsentState oldConsentState = consentState;
            updateConsentState();
            if (consentState != oldConsentState) {
                notifyConsentStateChanged(oldConsentState, consentState);
            }
        }

    }

    public static boolean isGdprUser() {
        return gdprUser != null && gdprUser;
    }

    /**
     * Non-GDPR users are always ACCEPTED whatever was granted. For GDPR users the stored choice
     * decides: grantedState null gives TO_BE_CONFIRMED and false gives DECLINED.
     */
    private static void updateConsentState() {
        ConsentState oldConsentState = consentState;
        if (gdprUser == null) {
            consentState = ConsentState.UNKNOWN;
        } else if (gdprUser) {
            if (grantedState == null) {
                consentState = ConsentState.TO_BE_CONFIRMED;
            } else if (!grantedState) {
                consentState = ConsentState.DECLINED;
            } else {
                consentState = ConsentState.ACCEPTED;
            }
        } else {
            consentState = ConsentState.ACCEPTED;
        }

    }

    private static void readGrantedState() {
        // stored as 1 = granted, 2 = declined, anything else = not decided yet
        int state = MmkvStorage.openMultiProcess(AppInitApplication.getAppContext(), "HSGdprConsent").getInt("GrantedState");
        if (state == 1) {
            grantedState = true;
        } else if (state == 2) {
            grantedState = false;
        } else {
            grantedState = null;
        }

    }

    /**
     * Returns the cached value without reading storage, so it stays UNKNOWN until init2 has run.
     */
    public static ConsentState getConsentState() {
        return consentState;
    }

    /**
     * Reads both stored values first. With no stored GDPR status, it decides one synchronously on
     * the caller's thread. Otherwise it uses the stored status at once and, in the main process
     * only, re-decides it on a low-priority thread, so a changed locale or region can replace it.
     * Observers are registered last.
     */
    static void init2() {
        readGdprUserState();
        readGrantedState();
        if (gdprUser == null) {
            decideGdprState();
        } else {
            updateConsentState();
            if (AppInitApplication.isMainProcess()) {
                Thread t = new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        GdprConsent.decideGdprState();
                    }
                });
                t.setPriority(Thread.MIN_PRIORITY);
                t.start();
            }
        }

        // Fires when any process announces a new GdprUserState; listeners are told only if the
        // recomputed state differs.
        MmkvStorage.registerObserver(AppInitApplication.getAppContext(), new ContentObserver(mainHandler) {
            @Override
            public final void onChange(boolean selfChange) {
                ConsentState oldConsentState = consentState;
                GdprConsent.readGdprUserState();
                GdprConsent.updateConsentState();
                if (consentState != oldConsentState) {
                    GdprConsent.notifyConsentStateChanged(oldConsentState, consentState);
                }

            }
        }, "HSGdprConsent", "GdprUserState");
        // Same pattern for GrantedState, the key that setGranted writes.
        MmkvStorage.registerObserver(AppInitApplication.getAppContext(), new ContentObserver(mainHandler) {
            @Override
            public final void onChange(boolean selfChange) {
                ConsentState oldConsentState = consentState;
                GdprConsent.readGrantedState();
                GdprConsent.updateConsentState();
                if (consentState != oldConsentState) {
                    GdprConsent.notifyConsentStateChanged(oldConsentState, consentState);
                }

            }
        }, "HSGdprConsent", "GrantedState");
    }

    /**
     * The dialog cannot be closed by back or outside taps, so it closes only through the continue
     * button or the link flow; callback may be null.
     */
    public static void showGdprConsentAlert(final Activity activity, AlertStyle style, String urlString, GdprConsentCallback callback) {
        final AlertDialog dialog = (new AlertDialog.Builder(activity, 0)).create();
        dialog.setTitle(ResourceIds.StringIds.gdpr_alert_title);
        View v = LayoutInflater.from(activity).inflate(ResourceIds.XmlIds.gdpr_consent_alert, null);
        v.findViewById(ResourceIds.ViewIds.button_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Consent is stored before the dialog closes and the callback runs, so the
                // callback already sees the updated state.
                GdprConsent.setGranted(true);
                dialog.dismiss();
                if (callback != null) {
                    callback.onAccepted();
                }

            }
        });
        TextView tvMessage = v.findViewById(ResourceIds.ViewIds.tv_message);
        int stringTemplateId;
        if (style == AlertStyle.CONTINUE_STYLE) {
            stringTemplateId = ResourceIds.StringIds.gdpr_alert_content_continue;
        } else {
            stringTemplateId = ResourceIds.StringIds.gdpr_alert_content_agree;
        }

        // "$1" and "$2" mark the start and end of the link text in the template
        String stringTemplate = activity.getResources().getString(stringTemplateId);
        int patternIndex1 = stringTemplate.indexOf("$1");
        String patternStr1 = "$1";
        stringTemplate = stringTemplate.replace(patternStr1, "");
        // The second index is taken after the first marker is removed, so both offsets fit the
        // final text. For example, "Read $1policy$2 now" gives 5, then "Read policy$2 now" gives
        // 11, and the span covers "policy" in "Read policy now".
        int patternIndex2 = stringTemplate.indexOf("$2");
        String patternStr2 = "$2";
        stringTemplate = stringTemplate.replace(patternStr2, "");
        SpannableString spannedString = new SpannableString(stringTemplate);
        // A missing marker gives -1 and a marker at the very start gives 0; in either case the
        // text is shown without a link.
        if (patternIndex1 > 0 && patternIndex2 > 0) {
            spannedString.setSpan(new ConsentLinkSpan(callback, activity, activity, dialog, style, urlString), patternIndex1, patternIndex2, 18);
        }

        tvMessage.setText(spannedString);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.setView(v);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void addConsentStateListener(ConsentStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Mirrors setGdprUserState for the consent choice. It is a no-op when unchanged; otherwise the
     * choice is persisted as 1 or 2 on a new thread, announced to other processes and reflected in
     * consentState at once.
     */
    public static void setGranted(boolean grant) {
        if (grantedState == null || grantedState != grant) {
            grantedState = grant;
            (new Thread() {
                @Override
                public final void run() {
                    MmkvStorage mmkv = MmkvStorage.openMultiProcess(AppInitApplication.getAppContext(), "HSGdprConsent");
                    mmkv.putInt("GrantedState", GdprConsent.grantedState ? 1 : 2);
                    mmkv.notifyChange2("GrantedState");
                }
            }).start();
            ConsentState oldConsentState = consentState;
            updateConsentState();
            if (consentState != oldConsentState) {
                notifyConsentStateChanged(oldConsentState, consentState);
            }
        }

    }

    /**
     * Compares case-insensitively by upper-casing the input. An empty code, which Locale returns
     * when no country is set, matches nothing.
     */
    private static boolean isEuCountry(String countryCode) {
        String code = countryCode.toUpperCase();
        String[] codes = EU_COUNTRY_CODES;

        for (String euCountryCode : codes) {
            if (TextUtils.equals(code, euCountryCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The locale is checked first and the region lookup is used only when the locale does not
     * match, so either source can make the user a GDPR user.
     */
    private static void decideGdprState() {
        String localeCountryCode = Locale.getDefault().getCountry();
        boolean isGdprUser = isEuCountry(localeCountryCode);
        if (isGdprUser) {
            setGdprUserState(true);
        } else {
            String regionCountryCode = RegionInfo.getInstance().getCountryCode();
            boolean isGdprUsers = isEuCountry(regionCountryCode);
            setGdprUserState(isGdprUsers);
        }

    }

    private static void readGdprUserState() {
        // stored as 1 = GDPR user, 2 = not a GDPR user, anything else = unknown
        int state = MmkvStorage.openMultiProcess(AppInitApplication.getAppContext(), "HSGdprConsent").getInt("GdprUserState");
        if (state == 1) {
            gdprUser = true;
        } else if (state == 2) {
            gdprUser = false;
        } else {
            gdprUser = null;
        }

    }

    /**
     * The int value travels in the alertStyle intent extra; fromValue maps 0 to CONTINUE_STYLE and
     * every other value, including unknown ones, to AGREE_STYLE.
     */
    public static enum AlertStyle {
        CONTINUE_STYLE(0),
        AGREE_STYLE(1);

        int value;

        private AlertStyle(int value) {
            this.value = value;
        }

        public static AlertStyle fromValue(int value) {
            AlertStyle style;
            switch(value) {
                case 0:
                    style = CONTINUE_STYLE;
                    break;
                default:
                    style = AGREE_STYLE;
            }

            return style;
        }
    }

    /**
     * UNKNOWN before a GDPR status exists and TO_BE_CONFIRMED while a GDPR user has not chosen;
     * otherwise ACCEPTED or DECLINED.
     */
    public static enum ConsentState {
        UNKNOWN(0),
        TO_BE_CONFIRMED(1),
        ACCEPTED(2),
        DECLINED(3);

        private int code;

        private ConsentState(int code) {
            this.code = code;
        }
    }

    /**
     * Called only when the two states differ, on the thread that recomputed the state.
     */
    public interface ConsentStateListener {
        void onConsentStateChanged(GdprConsent.ConsentState oldState, GdprConsent.ConsentState newState);
    }

    public interface GdprConsentCallback {
        void onDeclined();

        void onAccepted();
    }
}
