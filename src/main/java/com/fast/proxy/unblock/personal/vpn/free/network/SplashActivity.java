/*
 * Splash screen that waits half a second after each resume and then routes the user. On first
 * launch it goes to the premium screen and clears the first-launch flag; later launches go to the
 * main screen. The timer is cancelled in onPause and onDestroy, so leaving the screen early stops
 * the routing.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends BaseActivity2 {

    /**
     * Created in the constructor, which runs on the main thread, so its delayed task runs there
     * too.
     */
    private Handler handler;

    public SplashActivity() {
        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundResource(R.drawable.bx);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here means a resume posts a fresh 500 ms timer instead of leaving a pending
        // one.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                MmkvStorage mmkvStorage = MmkvStorage.openSingleProcess(SplashActivity.this, "connect_splash");
                // The flag defaults to true when it has never been written.
                boolean isFirst = mmkvStorage.getBoolean("MMKV_KEY_IS_FIRST_LAUNCH", true);
                if (isFirst) {
                    Intent intent = new Intent(SplashActivity.this, PremiumActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("EXTRA_ENTRANCE_FROM", "FirstLaunch");
                    intent.putExtra("EXTRA_BACK_TO_MAIN", true);
                    startActivity(intent);
                    // The flag is cleared only after PremiumActivity is started, so every later
                    // launch goes to MainActivity.
                    mmkvStorage.putBoolean("MMKV_KEY_IS_FIRST_LAUNCH", false);
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                // Disables the transition animation; finish keeps the splash screen out of the
                // back stack.
                overridePendingTransition(0, 0);
                finish();
            }
        }, 500);
    }
}
