/*
 * Base activity that attaches itself to the app's chosen locale, closes itself when a
 * data-permission-declined broadcast arrives, and recreates itself on the next resume after the
 * language settings change. It also keeps at most one dialog open at a time. Two origin extras are
 * carried from its own intent into the intents it starts or receives. The constructor builds the
 * finish receiver, onCreate registers it together with the settings observer, and onDestroy
 * unregisters both.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

@SuppressLint("Registered")
public class BaseActivity2 extends AppCompatActivity {
    /**
     * Built in the constructor so it already exists when onCreate registers it; onDestroy
     * unregisters it without a null check.
     */
    private BroadcastReceiver finishReceiver;
    private ContentObserver settingsObserver;
    /**
     * The one dialog this activity tracks; showDialog dismisses it before replacing it.
     */
    private Dialog currentDialog;
    /**
     * onDestroy unregisters this only when it is non-null.
     */
    private BroadcastReceiver networkReceiver;
    /**
     * Set by the settings observer and read and cleared in onResume, so the recreate waits until
     * the activity is visible again.
     */
    protected boolean needsRecreate;

    public BaseActivity2() {
        finishReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                finish();
            }
        };
    }

    /**
     * Moves the two origin extras from targetIntent to destIntent, skipping null or empty values.
     * Each extra is removed from its source, so a second call with the same source copies nothing.
     * Any exception, such as a null source intent, is swallowed and leaves destIntent as it was.
     */
    private static void copyOriginExtras(Intent targetIntent, Intent destIntent) {
        try {
            String originName = targetIntent.getStringExtra("EXTRA_ORIGIN_NAME");
            if (!TextUtils.isEmpty(originName)) {
                destIntent.putExtra("EXTRA_ORIGIN_NAME", originName);
                targetIntent.removeExtra("EXTRA_ORIGIN_NAME");
            }
            String externalPushName = targetIntent.getStringExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME");
            if (!TextUtils.isEmpty(externalPushName)) {
                destIntent.putExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME", externalPushName);
                targetIntent.removeExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME");
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        // Puts the application's locale into the configuration before the base context is
        // attached, so resources load in that language.
        Resources resources = baseContext.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(VpnApplication.getInstance().locale);
        } else {
            //noinspection deprecation
            configuration.locale = VpnApplication.getInstance().locale;
        }
        // Below API 17 the shared Resources are updated in place; from API 17 on, a separate
        // configuration context is built and attached instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            super.attachBaseContext(baseContext);
        } else {
            Context newContext = baseContext.createConfigurationContext(configuration);
            super.attachBaseContext(newContext);
        }
    }

    public final void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            // Clearing the reference makes a repeated call do nothing.
            currentDialog = null;
        }
    }

    public void applyToolbarColor() {
        Toolbar toolbar = findViewById(R.id.ij);
        if (toolbar != null) {
            // Only a ColorDrawable background gives a colour to copy; any other background leaves
            // the status bar as it is.
            if (toolbar.getBackground() instanceof ColorDrawable) {
                int color = ((ColorDrawable) toolbar.getBackground()).getColor();
                StatusBarUtils.setStatusBarColor(this, color);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.l);
        // The Handler binds to the thread running onCreate, so onChange runs there. It only sets a
        // flag; the recreate happens in onResume.
        settingsObserver = new ContentObserver(new Handler()) {
            @Override
            public final void onChange(boolean selfChange) {
                needsRecreate = true;
            }
        };
        MmkvStorage.registerObserver(this, settingsObserver, "optimizer_setting_language", "PREF_KEY_LANGUAGE_COUNTRY");
        registerReceiver(finishReceiver, new IntentFilter("com.fast.proxy.unblock.personal.vpn.free.network:ACTION_DECLINED_DATA_PERMISSION"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
        if (settingsObserver != null) {
            MmkvStorage.unregisterObserver(this, settingsObserver);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Extras are moved from the old intent before setIntent replaces it, so they survive
            // the intent swap.
            Intent oldIntent = getIntent();
            copyOriginExtras(oldIntent, intent);
            setIntent(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // recreate builds a new instance that runs attachBaseContext again and picks up the new
        // locale.
        if (needsRecreate) {
            needsRecreate = false;
            recreate();
        }
    }

    /**
     * Returns false if the activity is finishing or show throws. If show throws, the dialog is
     * still stored as currentDialog.
     */
    public final boolean showDialog(AlertDialog dialog) {
        boolean shown = false;
        try {
            if (!isFinishing()) {
                dismissDialog();
                currentDialog = dialog;
                currentDialog.show();
                shown = true;
            }
        } catch (Exception ignored) {
        }

        return shown;
    }

    /**
     * Same as the AlertDialog overload, for any Dialog.
     */
    public final boolean showDialog(Dialog dialog) {
        boolean shown = false;
        try {
            if (!isFinishing()) {
                dismissDialog();
                currentDialog = dialog;
                currentDialog.show();
                shown = true;
            }
        } catch (Exception ignored) {
        }

        return shown;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar colour is applied only when content is set from a layout id; other
        // setContentView overloads skip it.
        applyToolbarColor();
    }

    @Override
    public void startActivity(Intent intent) {
        // Because the extras are removed from this activity's intent, only the first activity
        // started afterwards receives them.
        Intent originIntent = getIntent();
        copyOriginExtras(originIntent, intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Intent originIntent = getIntent();
        copyOriginExtras(originIntent, intent);
        super.startActivityForResult(intent, requestCode);
    }

}
