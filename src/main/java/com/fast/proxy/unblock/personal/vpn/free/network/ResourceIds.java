/*
 * Holds fixed int resource identifiers in three nested classes, named for views, XML resources and
 * strings, each constant named after its resource. Because these are static final int constants,
 * Java copies their values into any code that uses them, so a changed value takes effect there
 * only after that code is recompiled.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class ResourceIds {
    public static final class ViewIds {
        public static final int all = 2131230775;
        public static final int button_continue = 2131230790;
        public static final int button_no = 2131230792;
        public static final int chains = 2131230801;
        public static final int circle = 2131230805;
        public static final int none = 2131230919;
        public static final int packed = 2131230929;
        public static final int parent = 2131230931;
        public static final int round_rect = 2131230969;
        public static final int spread = 2131231019;
        public static final int spread_inside = 2131231020;
        public static final int tv_message = 2131231074;
        public static final int webView = 2131231090;
        public static final int wrap = 2131231094;
    }

    public static final class XmlIds {
        public static final int gdpr_consent_alert = 2131361861;
        public static final int gdpr_consent_read_activity = 2131361862;
    }

    public static final class StringIds {
        public static final int gdpr_alert_button_agree = 2131624029;
        public static final int gdpr_alert_button_continue = 2131624030;
        public static final int gdpr_alert_button_no = 2131624031;
        public static final int gdpr_alert_button_read = 2131624032;
        public static final int gdpr_alert_content_agree = 2131624033;
        public static final int gdpr_alert_content_continue = 2131624034;
        public static final int gdpr_alert_title = 2131624035;
    }
}
