package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;

/**
 * Stand-in for the Google measurement library's init parameters, which no registry serves: only
 * the fields that AppConfig's constructor reads.
 */
public final class InitParams {
    public String appId;
    public String apiKey;
    public String projectId;
    public boolean enabled = true;
    public Bundle extras;
}
