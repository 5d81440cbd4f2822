package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;

/**
 * Stand-in for the support library's fragment-activity base (package-private there) under the name
 * the copied BaseResultActivity extends: whether a fragment's intent-sender request is being
 * delivered, and the check of a request code that no fragment delivers.
 */
abstract class BaseActivity extends Activity {
    boolean intentSenderDelivered;

    /** Checks a request code started outside a fragment. */
    abstract void onResultNotDelivered(int requestCode);
}
