/*
 * Maps effect names to style resources for express interstitials: each constant carries a style
 * resource id, and fromName finds a constant by name through a table filled once when the enum
 * loads.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;
import java.util.Locale;

public final class ExpressEffects {

    public enum ExpressEffect {
        EXPRESS_1(R.style.acb_express_interstitial_effect_1),
        EXPRESS_2(R.style.acb_express_interstitial_effect_2);

        private static final HashMap<String, ExpressEffect> BY_NAME = new HashMap<String, ExpressEffect>();

        public int styleRes;

        ExpressEffect(int styleRes) {
            this.styleRes = styleRes;
        }

        /**
         * Both sides are lowercased with the English locale, so "Express_2" finds EXPRESS_2;
         * unknown names fall back to EXPRESS_1, and a null name throws.
         */
        public static ExpressEffect fromName(String name) {
            if (BY_NAME.get(name.toLowerCase(Locale.ENGLISH)) != null) {
                return BY_NAME.get(name.toLowerCase(Locale.ENGLISH));
            } else {
                return EXPRESS_1;
            }
        }

        static {
            for (ExpressEffect effect : ExpressEffect.values()) {
                BY_NAME.put(effect.toString().toLowerCase(Locale.ENGLISH), effect);
            }
        }
    }
}
