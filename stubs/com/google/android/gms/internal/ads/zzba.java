package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the signal payload the signal tasks fill (null where a task found nothing). */
public class zzba {
    public Long zzdd;
    public long zzdf;
    public long zzdg;
    public Integer zzel;
    public Integer zzem;
    public Long zzen;
    public Long zzeo;
    public Long zzex;
    public Long zzey;
    public String zzfi;
    public Integer zzfj;
    public Boolean zzfk;

    @Override
    public synchronized String toString() {
        return "dd=" + zzdd + "&df=" + zzdf + "&dg=" + zzdg + "&el=" + zzel + "&em=" + zzem + "&en=" + zzen
                + "&eo=" + zzeo + "&ex=" + zzex + "&ey=" + zzey + "&fi=" + zzfi + "&fj=" + zzfj + "&fk=" + zzfk;
    }
}
