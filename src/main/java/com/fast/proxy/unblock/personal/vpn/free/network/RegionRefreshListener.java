/*
 * Refreshes the resolver's country code at each session start. Local SIM or network detection runs
 * first, and only if that finds nothing does a CountryCodeRequest run, with its answer stored.
 * Starting a new request clears the listener of any earlier one still held in resolver.fetcher.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.text.TextUtils;

public final class RegionRefreshListener implements SessionTracker.SessionListener {
    final CountryResolver resolver;

    public RegionRefreshListener(CountryResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onSessionStart() {
        // Posting runs the telephony reads and the request setup on mainHandler's thread, whatever
        // thread started the session.
        ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // synchronous detect
                resolver.countryCode = resolver.detectCountryCode();

                if (TextUtils.isEmpty(resolver.countryCode)) {
                    // fall back to a country code request
                    if (resolver.fetcher != null) {
                        resolver.fetcher.listener = null;
                    }
                    resolver.fetcher = new CountryCodeRequest(new CountryCodeRequest.CountryCodeCallback() {
                        @Override
                        public void onCountryCode(String code) {
                            if (!TextUtils.isEmpty(code)) {
                                if (!TextUtils.isEmpty(code)) {
                                    // An answer equal to the current code returns early, changing
                                    // nothing and skipping the save.
                                    if (TextUtils.equals(code, resolver.countryCode)) {
                                        return;
                                    }
                                    // use fetched country code.
                                    resolver.countryCode = code.toUpperCase();
                                    // a locally detected code takes precedence
                                    String ulCode = resolver.detectCountryCode();
                                    if (!TextUtils.isEmpty(ulCode)) {
                                        resolver.countryCode = ulCode;
                                    }
                                }
                            }
                            // Also reached with an empty answer. saveCountryCode ignores empty
                            // values, so a code is saved only when it is non-empty.
                            CountryResolver.saveCountryCode(resolver.countryCode);

                        }
                    });
                    resolver.fetcher.execute();
                }
            }
        });
    }
}
