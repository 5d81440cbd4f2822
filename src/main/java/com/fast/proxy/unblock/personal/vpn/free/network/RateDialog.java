/*
 * Shows a non-cancelable dialog with five stars that the user rates by touching or dragging across
 * the star row. ratingAt turns each touch position into a star count, and the stars up to that
 * count are drawn filled. On release the count is stored in the "connect_rate_alert" store, the
 * dialog closes, and an analytics event for 1–3 or 4–5 stars is logged. A count of 4 or more also
 * opens the store page through MarketHelper. The rating passed to the constructor only chooses the
 * plural form of the title.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bridazo.test.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

public final class RateDialog extends AlertDialog {

    private AppCompatImageView star1;
    private AppCompatImageView star2;
    private AppCompatImageView star3;
    private AppCompatImageView star4;
    private AppCompatImageView star5;

    private LinearLayout starContainer;
    /**
     * Stars in left-to-right order; index i is filled when the count is greater than i.
     */
    private List<AppCompatImageView> stars = new ArrayList<>();

    private TypefaceTextView titleText;

    /**
     * Width of one star's touch band, measured from the container's left edge.
     */
    private final int starWidth = (int) getContext().getResources().getDimension(R.dimen.gh);

    /**
     * Used only for the title's quantity string, not as the starting star state.
     */
    private int rating;

    // Maps a horizontal touch position to a 1-based star count.
    private int ratingAt(int x) {
        // Integer division; with starWidth 60, x = 130 gives 130 / 60 + 1 = 3 stars. A touch past
        // the fifth band gives more than 5, and the fill loops stop at stars.size().
        return Math.max(0, x / starWidth + 1);
    }

    public RateDialog(Context context, int rating) {
        super(context);
        this.rating = rating;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al);
        // Back cannot close the dialog; here it closes only through the ACTION_UP path, which
        // calls dismiss.
        setCancelable(false);

        titleText = findViewById(R.id.c1);

        // A transparent window background lets only the layout's own background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // rating picks the plural form and is also formatted into the text.
        String dialogTitle = getContext().getResources().getQuantityString(R.plurals.a, rating, rating);
        titleText.setText(dialogTitle);

        star1 = findViewById(R.id.hj);
        star2 = findViewById(R.id.hk);
        star3 = findViewById(R.id.hl);
        star4 = findViewById(R.id.hm);
        star5 = findViewById(R.id.hn);

        stars.add(star1);
        stars.add(star2);
        stars.add(star3);
        stars.add(star4);
        stars.add(star5);

        starContainer = findViewById(R.id.ht);
        starContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE only repaint the stars; UP repaints and then stores and acts;
                // other actions change nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        int r = ratingAt((int) event.getX());
                        // For example, r = 3 fills indices 0–2 with b9, and the next loop resets
                        // 3–4 to b8.
                        for (int i = 0; i < stars.size() && i < r; i++) {
                            AppCompatImageView star = stars.get(i);
                            star.setImageResource(R.drawable.b9);
                        }
                        for (int i = r; i < stars.size(); i++) {
                            AppCompatImageView star = stars.get(i);
                            star.setImageResource(R.drawable.b8);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        int r = ratingAt((int) event.getX());
                        for (int i = 0; i < stars.size() && i < r; i++) {
                            AppCompatImageView star = stars.get(i);
                            star.setImageResource(R.drawable.b9);
                        }
                        for (int i = r; i < stars.size(); i++) {
                            AppCompatImageView star = stars.get(i);
                            star.setImageResource(R.drawable.b8);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        int r = ratingAt((int) event.getX());
                        for (int i = 0; i < stars.size() && i < r; i++) {
                            AppCompatImageView star = stars.get(i);
                            star.setImageResource(R.drawable.b9);
                        }
                        for (int i = r; i < stars.size(); i++) {
                            AppCompatImageView star = stars.get(i);
                            star.setImageResource(R.drawable.b8);
                        }

                        // The value stored is r as computed, before the dialog closes.
                        MmkvStorage.openSingleProcess(getContext(), "connect_rate_alert").putInt("MMKV_KEY_RATE_ALERT", r);
                        // 4 and 5 open the store page; dismiss and the event below run for every
                        // rating.
                        if (r >= 4) {
                            MarketHelper.openStorePage();
                        }
                        dismiss();
                        if (r <= 3) {
                            Analytics.logEvent("RateAlert_1To3Star_Clicked");
                        } else {
                            Analytics.logEvent("RateAlert_4To5Star_Clicked");
                        }
                    }
                    break;
                }

                // Consuming every event keeps MOVE and UP coming to this listener after DOWN.
                return true;
            }
        });
    }
}
