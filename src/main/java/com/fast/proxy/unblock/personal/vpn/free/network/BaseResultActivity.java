/*
 * Intercepts both result-returning launch paths so that onResultNotDelivered is called for each
 * request code launched while the matching delivery flag is still false.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

abstract class BaseResultActivity extends BaseActivity {
    boolean resultDelivered;

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // A request code of -1 is what Activity.startActivity passes when no result is wanted, so
        // plain launches never trigger the hook; the same rule applies to the intent-sender path
        // below.
        if (!this.resultDelivered && requestCode != -1) {
            onResultNotDelivered(requestCode);
        }

        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        if (!this.intentSenderDelivered && requestCode != -1) {
            onResultNotDelivered(requestCode);
        }

        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }
}
