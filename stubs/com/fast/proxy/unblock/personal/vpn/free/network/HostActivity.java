package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.os.Handler;

/** Stand-in for a support-library fragment internal that the copied FragmentHost names: the activity hosting fragments, with the handler they post on. */
public class HostActivity extends Activity {
    final Handler handler = new Handler();
}
