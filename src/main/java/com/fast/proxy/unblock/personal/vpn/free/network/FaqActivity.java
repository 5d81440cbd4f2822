/*
 * Shows a fixed FAQ list in a RecyclerView and reports how the screen was used. onCreate builds
 * seven FaqItem rows from string resources, one of them carrying a mailto link to a feedback
 * address read from ConfigHelper. It hands the rows to FaqAdapter, which picks one of three row
 * layouts from each item's viewType. A scroll listener records whether the user scrolled down.
 * onDestroy logs that flag together with a bucketed time on screen, measured from startTime set in
 * onCreate.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bridazo.test.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

public class FaqActivity extends BaseActivity2 {

    private Toolbar toolbar;
    /**
     * Filled once in onCreate; FaqAdapter copies it when constructed, so later changes here are
     * not displayed.
     */
    private List<FaqItem> faqItems = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Wall-clock milliseconds at onCreate; onDestroy subtracts it to get the viewing time.
     */
    private long startTime;
    /**
     * Kept as "Yes"/"No" because it is sent directly as an analytics value; once set to "Yes" it
     * is never reset.
     */
    private String hasScrolled = "No";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);

        toolbar = findViewById(R.id.ij);
        Drawable drawable =  VectorDrawableCompat.create(getResources(),R.drawable.b2, null);
        toolbar.setNavigationIcon(drawable);

        startTime = System.currentTimeMillis();
        Analytics.logEvent("SideBar_FAQPage_Viewed");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        String appName = getString(R.string.am);

        // viewType 0 is a header row, 1 a plain item row and 2 a link-capable row, matching
        // FaqAdapter.onCreateViewHolder; display order comes from the add calls below, not from
        // these variable names.
        FaqItem faqItem1 = new FaqItem(0);
        faqItem1.text = getString(R.string.be, appName);

        FaqItem faqItem1Sub = new FaqItem(0);
        faqItem1Sub.text = getString(R.string.bj);

        FaqItem faqItem2 = new FaqItem(1);
        faqItem2.text = getString(R.string.bh);

        FaqItem faqItem2Sub = new FaqItem(1);
        faqItem2Sub.text = getString(R.string.bi, appName);

        FaqItem faqItem4 = new FaqItem(2);
        faqItem4.text = getString(R.string.bf);

        FaqItem faqItem5 = new FaqItem(2);
        String mailDesc = getString(R.string.d5);
        // The address goes into the mailto: URI of the span below.
        String email = ConfigHelper.getString("NOEmail", new String[]{"Application", "Modules", "SideBar", "FeedBack", "FeedBackMail"});
        String mailTxt =  getString(R.string.bg, appName, mailDesc); 
        URLSpan span = new URLSpan("mailto:" + email);
        SpannableString emailHyperLink=new SpannableString(mailTxt);
        // Only the substring equal to mailDesc is linked; for example, mailTxt "Write to Support"
        // with mailDesc "Support" gives start 9 and a span over 9..16. If indexOf returns -1, the
        // text is shown without a link.
        int start = mailTxt.indexOf(mailDesc);
        if (start >=0 ) {
            emailHyperLink.setSpan(span, start,start+mailDesc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        faqItem5.text = emailHyperLink;

        FaqItem faqItem5Sub = new FaqItem(2);
        faqItem5Sub.text = getString(R.string.bk);

        // Rows appear in this order, giving view types 0, 1, 2, 1, 2, 0, 2 from top to bottom.
        faqItems.add(faqItem1);
        faqItems.add(faqItem2);
        faqItems.add(faqItem4);
        faqItems.add(faqItem2Sub);
        faqItems.add(faqItem5);
        faqItems.add(faqItem1Sub);
        faqItems.add(faqItem5Sub);

        FaqAdapter adapter = new FaqAdapter(faqItems);
        recyclerView = findViewById(R.id.d7);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    // A positive dy means the list content moved up, that is, the user scrolled
                    // down; upward scrolls leave the flag unchanged.
                    if (dy > 0) {
                        hasScrolled = "Yes";
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        long millis = System.currentTimeMillis();
        // Float division keeps fractions, so 7300 ms gives 7.3 s and the "5-10s" bucket; each
        // bound is inclusive, so exactly 1.0 s lands in "0-1s".
        float seconds = (millis - startTime) / 1000f;
        String time;
        if (seconds <= 1f) {
            time = "0-1s";
        } else if (seconds <= 2f) {
            time = "1-2s";
        } else if (seconds <= 3f) {
            time = "2-3s";
        } else if (seconds <= 4f) {
            time = "3-4s";
        } else if (seconds <= 5f) {
            time = "4-5s";
        } else if (seconds <= 10f) {
            time = "5-10s";
        } else if (seconds <= 15f) {
            time = "10-15s";
        } else if (seconds <= 20f) {
            time = "15-20s";
        } else {
            time = "20s+";
        }
        Analytics.logEventWithValues("SideBar_FAQPage_Closed", new String[]{"ViewedTimes", time, "isSlide", hasScrolled});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean ret = false;
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow just finishes this activity.
            case android.R.id.home: {
                finish();
                ret = true;
            }
            break;
            default: {
                ret = super.onOptionsItemSelected(menuItem);
            }   break;
        }
        return ret;
    }

    /**
     * Row holder for type 2; the three holders differ only in layout and in the text view id each
     * looks up.
     */
    static final class LinkViewHolder extends RecyclerView.ViewHolder {
        private TypefaceTextView textView;
        private LinkViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.d5);
        }
    }

    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        private TypefaceTextView textView;
        private ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.d8);
        }
    }

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TypefaceTextView textView;
        private HeaderViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.d6);
        }
    }

    static final class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<FaqItem> items = new ArrayList<>();

        private FaqAdapter(List<FaqItem> faqItems) {
            // The adapter keeps its own copy of the list it is given.
            items.addAll(faqItems);
        }

        @Override
        public int getItemViewType(int position) {
            FaqItem item = items.get(position);
            return item.viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;

            // Only types 0, 1 and 2 are handled, each paired with its own layout and holder class.
            switch (viewType) {
                case 0: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.b4, parent, false);
                    viewHolder = new HeaderViewHolder(v);
                }   break;
                case 1: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.b5, parent, false);
                    viewHolder = new ItemViewHolder(v);
                }   break;
                case 2: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.b3, parent, false);
                    viewHolder = new LinkViewHolder(v);
                }   break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each cast relies on onCreateViewHolder having built the matching holder class for
            // the same viewType.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                FaqItem faqItem = items.get(position);
                headerViewHolder.textView.setText(faqItem.text);
            } else if (viewType == 1) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                FaqItem faqItem = items.get(position);
                itemViewHolder.textView.setText(faqItem.text);
            } else if (viewType == 2) {
                LinkViewHolder linkViewHolder = (LinkViewHolder) holder;
                FaqItem faqItem = items.get(position);
                linkViewHolder.textView.setText(faqItem.text);
                // LinkMovementMethod is what makes the URLSpan in the mail row respond to taps;
                // only type-2 rows get it.
                linkViewHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * One row: viewType selects the layout and holder, and text may be a SpannableString carrying
     * links.
     */
    static final class FaqItem {
        int viewType;
        CharSequence text;

        private FaqItem(int viewType) {
            this.viewType = viewType;
        }
    }

}
