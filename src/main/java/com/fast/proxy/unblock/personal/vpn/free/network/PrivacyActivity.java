/*
 * Screen where the user reads the privacy text and controls consent with a check box and an agree
 * button. The check box is synced from ConsentHelper.isPermissionGranted on every resume. Pressing
 * the button while the box is checked opens the consent alert through
 * ConsentHelper.requestConsent, and the answer updates the box. Pressing it while the box is
 * unchecked grants consent directly through ConsentHelper.setPermission, with no dialog.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

public class PrivacyActivity extends BaseActivity2 {

    /**
     * Mirrors stored consent; updated in onResume and by the button's handlers.
     */
    private CompoundButton agreeCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);

        Toolbar toolbar = findViewById(R.id.ij);
        toolbar.setTitleTextColor(ColorUtil.getColor(this, R.color.df));
        toolbar.setTitle(getString(R.string.d3));
        Drawable drawable =  VectorDrawableCompat.create(getResources(),R.drawable.b3, null);
        drawable.setColorFilter(ColorUtil.getColor(this, R.color.df), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(drawable);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView privacyDesc = findViewById(R.id.at);
        privacyDesc.setText(getString(R.string.bw, getString(R.string.am)));

        agreeCheckBox = findViewById(R.id.i5);
        View agreeButton = findViewById(R.id.fq);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A checked box means consent is already in effect, so the press re-opens the
                // alert, where the user can keep or withdraw consent.
                if (agreeCheckBox.isChecked()) {
                    ConsentHelper.requestConsent(PrivacyActivity.this, GdprConsent.AlertStyle.AGREE_STYLE, getString(R.string.ck), new GdprConsent.GdprConsentCallback() {
                        @Override
                        public final void onDeclined() {
                            // requestConsent has already stored the decline and broadcast it; here
                            // the task is moved to the background and the box unchecked.
                            moveTaskToBack(true);
                            agreeCheckBox.setChecked(false);
                        }

                        @Override
                        public final void onAccepted() {
                            agreeCheckBox.setChecked(true);
                        }
                    });
                } else {
                    // Unchecked: the box is checked and consent is granted at once.
                    agreeCheckBox.setChecked(true);
                    ConsentHelper.setPermission(true);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                ret = true;
            }
            break;
            default: {
                ret = super.onOptionsItemSelected(item);
            }
            break;
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads stored consent each time the screen returns to the foreground.
        agreeCheckBox.setChecked(ConsentHelper.isPermissionGranted());
    }

}
