/*
 * onCreate reads the alertStyle and url extras, loads the url into the web view when there is one,
 * and labels the accept button. Both buttons report to q and then finish. q is a public field, so
 * it has to be set before a button is tapped.
 */
package com.tormerio.app.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.fast.proxy.unblock.personal.vpn.free.network.GdprConsent;
import com.fast.proxy.unblock.personal.vpn.free.network.ResourceIds;

/**
 * The reading screen that the consent dialog's link opens: the policy at the "url" extra, with a
 * no button and an agree or continue button (by the "alertStyle" extra). The choice goes to q,
 * which ConsentActivityCallbacks sets as the screen is created, and the screen closes.
 */
public class GdprConsentReadActivity extends Activity {
    public GdprConsent.GdprConsentCallback q;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.XmlIds.gdpr_consent_read_activity);
        GdprConsent.AlertStyle style = GdprConsent.AlertStyle.fromValue(getIntent().getIntExtra("alertStyle", 0));
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            ((WebView) findViewById(ResourceIds.ViewIds.webView)).loadUrl(url);
        }
        Button accept = findViewById(ResourceIds.ViewIds.button_continue);
        // Only CONTINUE_STYLE gets the continue label; every other style, the default 0 included,
        // shows agree.
        accept.setText(style == GdprConsent.AlertStyle.CONTINUE_STYLE ? ResourceIds.StringIds.gdpr_alert_button_continue : ResourceIds.StringIds.gdpr_alert_button_agree);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // q is checked for null, so a screen opened without it still closes on either
                // button but reports nothing.
                if (q != null) {
                    q.onAccepted();
                }
                finish();
            }
        });
        // Leaving by the Back key calls neither onAccepted nor onDeclined.
        findViewById(ResourceIds.ViewIds.button_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (q != null) {
                    q.onDeclined();
                }
                finish();
            }
        });
    }
}
