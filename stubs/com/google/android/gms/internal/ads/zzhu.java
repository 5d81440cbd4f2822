package com.google.android.gms.internal.ads;

import com.fast.proxy.unblock.personal.vpn.free.network.EnumValue;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the ads protocol messages; zza.zzb numbers the ad request error codes (no number is known here, so lookups find none). */
public final class zzhu {
    private zzhu() {
    }

    public static final class zza {
        private zza() {
        }

        public enum zzb implements EnumValue {
            ;

            private final int number;

            zzb(int number) {
                this.number = number;
            }

            @Override
            public int getNumber() {
                return number;
            }

            public static zzb zzp(int number) {
                for (zzb value : values()) {
                    if (value.number == number) {
                        return value;
                    }
                }
                return null;
            }
        }
    }
}
