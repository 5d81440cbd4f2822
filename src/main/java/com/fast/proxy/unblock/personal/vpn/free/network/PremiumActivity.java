/*
 * Shows a subscription page for one-, six- and twelve-month plans, derives per-month prices and
 * saving percentages from the store prices, and routes plan taps, restore, close and back through
 * IapPurchaseManager and a set of alert dialogs. A shared purchaseEnabled flag is cleared by
 * lockPlans and set by unlockPlans, and it gates restore, close and back while a purchase or
 * restore is running. The dialogs' dismiss listeners call unlockPlans unless the user chose retry,
 * and a one-element boolean array carries that choice from the button to the listener. Leaving the
 * page may first show CloseDialog once, driven by a flag stored in MMKV. onDestroy reports how
 * long the page stayed open, in time buckets.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ProgressBar;

import com.bridazo.test.view.TypefaceTextView;

public class PremiumActivity extends BaseActivity2 {

    /**
     * Text views filled once in onCreate; only the six- and twelve-month groups go through
     * setPlanTexts, while the one-month views get their text directly.
     */
    private TypefaceTextView oneMonthDiscount;
    private TypefaceTextView oneMonthPrice;
    private TypefaceTextView twelveMonthPrice;
    private TypefaceTextView sixMonthPrice;

    private TypefaceTextView twelveMonthDiscount;

    private TypefaceTextView sixMonthTitle;
    private TypefaceTextView sixMonthButtonLabel;
    private TypefaceTextView sixMonthSaving;
    private TypefaceTextView sixMonthDiscount;

    private TypefaceTextView twelveMonthTitle;

    private TypefaceTextView twelveMonthButtonLabel;

    private TypefaceTextView twelveMonthSaving;

    /**
     * Made visible when a purchase or restore starts, and hidden by the callback or dialog
     * dismissal that ends that flow.
     */
    ProgressBar progressBar;

    /**
     * Both click handlers do nothing while purchaseEnabled is false.
     */
    private ConstraintLayout restoreButton;
    private ConstraintLayout closeButton;

    /**
     * Disables the three plan layouts and clears purchaseEnabled, which also silences the restore,
     * close and back handlers, so one purchase or restore flow runs at a time; plan click handlers
     * call it before purchasePlan, and restorePurchases calls it itself.
     */
    final void lockPlans() {
        purchaseEnabled = false;
        oneMonthPlan.setClickable(false);
        sixMonthPlan.setClickable(false);
        twelveMonthPlan.setClickable(false);
    }

    /**
     * Undoes lockPlans; it is reached from dialog dismiss listeners and from the purchase cancel
     * callback, so the page stays locked until the alert that ends a flow is closed.
     */
    private void unlockPlans() {
        purchaseEnabled = true;
        oneMonthPlan.setClickable(true);
        sixMonthPlan.setClickable(true);
        twelveMonthPlan.setClickable(true);
    }

    /**
     * Only acts when the launching intent carried EXTRA_BACK_TO_MAIN set to true; it starts
     * MainActivity but does not finish this activity, so callers finish or call
     * super.onBackPressed afterwards.
     */
    private void returnToMain() {
        if (getIntent().getBooleanExtra("EXTRA_BACK_TO_MAIN", false)) {
            // Clear all activities between main and premium.
            Intent intent = new Intent(this, MainActivity.class);
            // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity on the back stack receives
            // the intent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Shown when a purchase could not start; its only button just dismisses, and unlocking happens
     * in the dismiss listener so the plans become clickable again however the dialog closes.
     */
    private void showLeaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.ai));
        builder.setMessage(getResources().getString(R.string.ah));
        builder.setPositiveButton(getResources().getString(R.string.aq),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unlockPlans();
            }
        });
        // Taps outside are ignored; the back key can still cancel it, and a cancel also dismisses,
        // so the listener runs in that case too.
        dialog.setCanceledOnTouchOutside(false);
        showDialog(dialog);
    }

    /**
     * The plan length in months is passed as a format argument to the message, for example 6 for
     * the six-month plan, and is logged as "6month" in the viewed event.
     */
    private void showPurchaseSuccess(final int plan) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.ac));
        builder.setMessage(getString(R.string.ab, plan));
        builder.setPositiveButton(getResources().getString(R.string.bx),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unlockPlans();
                // Logged in the dismiss listener, so it also fires when the dialog is closed with
                // the back key rather than the button.
                Analytics.logEvent("Premium_Page_PurchaseSuccess_Alert_GotIt_Clicked");
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        showDialog(dialog);
        Analytics.logEventWithParams("Premium_Page_PurchaseSuccess_Alert_Viewed", true,
                new String[]{"PurchasePlan", plan + "month"});
    }

    /**
     * Shows progress, locks the plans and asks IapPurchaseManager to refresh owned purchases; each
     * outcome opens a dialog whose dismissal hides progress and unlocks, except that retry on the
     * failure dialog calls this method again, which shows progress and locks anew.
     */
    private void restorePurchases() {
        progressBar.setVisibility(View.VISIBLE);
        lockPlans();

        final IapPurchaseManager iapManager = IapPurchaseManager.getInstance();
        final IapPurchaseManager.RefreshCallback callback =
                new IapPurchaseManager.RefreshCallback() {
                    @Override
                    public void onRefreshed() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PremiumActivity.this);
                        builder.setTitle(getResources().getString(R.string.ag));
                        builder.setMessage(getResources().getString(R.string.af));
                        builder.setPositiveButton(getResources().getString(R.string.bx),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dismissDialog();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                progressBar.setVisibility(View.INVISIBLE);
                                unlockPlans();
                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);
                        showDialog(dialog);
                        Analytics.logEvent("PremiumPage_RestoreSucceedAlert_Viewed");
                    }

                    @Override
                    public void onRefreshFailed(String reason) {
                        // A one-element array because anonymous listeners can only capture
                        // effectively final locals; the positive button writes true and the
                        // dismiss listener reads it to choose between retrying and giving up.
                        final boolean[] retryRef = new boolean[1];
                        AlertDialog.Builder builder = new AlertDialog.Builder(PremiumActivity.this);
                        builder.setTitle(getResources().getString(R.string.ae));
                        builder.setMessage(getResources().getString(R.string.ad));
                        builder.setPositiveButton(getResources().getString(R.string.cn),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        retryRef[0] = true;
                                        dismissDialog();
                                    }
                                });
                        builder.setNegativeButton(getResources().getString(R.string.aq),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dismissDialog();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (retryRef[0]) {
                                    restorePurchases();
                                } else {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    unlockPlans();
                                }
                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);
                        showDialog(dialog);
                        Analytics.logEventWithValues("PremiumPage_RestoreFailedAlert_Viewed",
                                new String[]{"FailReason", reason});
                    }
                };

        // Set before the guards below, so it is true even when the restore ends at once as a
        // duplicate or for a missing billing service.
        iapManager.restored = true;

        // A restore already in flight is reported through the same failure dialog, with reason
        // "Duplicate Restore.", instead of starting a second query.
        if (iapManager.refreshing) {
            callback.onRefreshFailed("Duplicate Restore.");
            return;
        }

        // Without the billing service the failure dialog opens straight away with reason "No
        // Google Play", and refreshing is left unchanged, so a retry goes through the guards
        // again.
        if (!BillingHelper.isServiceAvailable()) {
            callback.onRefreshFailed("No Google Play");
            return;
        }

        // Set only after both guards pass; because it lives on the IapPurchaseManager singleton, a
        // second restore tap while this query runs takes the duplicate branch.
        iapManager.refreshing = true;

        // The dialogs above are reached only through the RefreshResultCallback wrapped in this
        // request, which is also handed the manager.
        final PurchaseRequest request = new PurchaseRequest(
                new RefreshResultCallback(iapManager, callback));

        PurchaseManager.getInstance().queryInventory(request.enabled,
                new ProductQueryListener(request));
    }

    /**
     * Branches on the plan's verify state: NONE starts a store purchase whose callbacks hide
     * progress and open the matching dialog; otherwise a verified plan gets the repeat-purchase
     * alert, and a plan for which shouldVerify is true gets a separate alert. Callers lock the
     * plans before calling it.
     */
    private void purchasePlan(final int plan) {
        EventTracker.logEvent("IAP_PurchaseButton_Clicked");

        // plan is the month count, 1, 6 or 12 from the click handlers, and the same number keys
        // the manager's state and builds analytics values such as "6month".
        boolean needPurchase =
                IapPurchaseManager.getInstance().getVerifyState(plan)
                        == BillingHelper.PurchaseState.NONE;
        if (needPurchase) {
            progressBar.setVisibility(View.VISIBLE);
            IapPurchaseManager.getInstance().purchase(plan, new IapPurchaseManager.PurchaseCallback() {
                @Override
                public void onVerificationFailed(CoreError error) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // Verification failures and purchase failures share one failure dialog, whose
                    // retry calls purchasePlan again with the same plan.
                    showPurchaseFailed(plan, error);
                    StringBuilder append = new StringBuilder().append("verificationFailed: ").append(error);
                }

                @Override
                public void onPurchaseFailed(CoreError error) {
                    progressBar.setVisibility(View.INVISIBLE);
                    showPurchaseFailed(plan, error);
                    Analytics.logEventWithValues("Premium_Page_PurchaseAlert_Clicked",
                            new String[]{"Confirm", plan + "month"});
                    StringBuilder append = new StringBuilder().append("purchaseFail: ").append(error);
                }

                @Override
                public void onStartFailed(String reason) {
                    progressBar.setVisibility(View.INVISIBLE);
                    showLeaveDialog();
                }

                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.INVISIBLE);
                    showPurchaseSuccess(plan);
                    EventTracker.logEvent("IAP_Subscribe_Success");
                }

                @Override
                public void onCancel() {
                    // Cancel unlocks directly because no dialog follows it.
                    progressBar.setVisibility(View.INVISIBLE);
                    unlockPlans();
                    Analytics.logEventWithValues("Premium_Page_PurchaseAlert_Clicked",
                            new String[]{"Cancel", plan + "month"});
                }

                @Override
                public void onPurchased() {
                    Analytics.logEventWithValues("Premium_Page_PurchaseAlert_Clicked",
                            new String[]{"Confirm", plan + "month"});
                    StringBuilder append = new StringBuilder().append("purchaseSuccess").append(plan);
                }
            });
        } else {
            // A plan that is already verified opens an alert and makes no store call; its
            // dismissal unlocks and logs the tap.
            if (IapPurchaseManager.getInstance().isVerified(plan)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.aa));
                builder.setMessage(getResources().getString(R.string.bd));
                DialogInterface.OnClickListener onClickListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissDialog();
                            }
                        };
                builder.setPositiveButton(getResources().getString(R.string.bx),
                        onClickListener);
                AlertDialog dialog = builder.create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        unlockPlans();
                        Analytics.logEvent("Premium_RepeatPurchaseAlert_Clicked_GotIt_Clicked");
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                showDialog(dialog);
                Analytics.logEvent("Premium_RepeatPurchaseAlert_Viewed");
            } else if (IapPurchaseManager.getInstance().shouldVerify(plan)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.ak));
                builder.setMessage(getResources().getString(R.string.aj));
                DialogInterface.OnClickListener onClickListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissDialog();
                            }
                        };
                builder.setPositiveButton(getResources().getString(R.string.cm), onClickListener);
                AlertDialog dialog = builder.create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        unlockPlans();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                showDialog(dialog);
            }
        }

    }

    /**
     * Retry and cancel both just dismiss; the dismiss listener then either calls purchasePlan
     * again for the same plan or unlocks. The retry path does not unlock, so the plans stay locked
     * into the new attempt, which matches how the click handlers lock before purchasePlan. The
     * failure reason is logged through CoreError.toString when the dialog opens.
     */
    private void showPurchaseFailed(final int plan, CoreError error) {
        final boolean[] retryRef = new boolean[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.aa));
        builder.setMessage(getResources().getString(R.string.a_));
        DialogInterface.OnClickListener onClickRetry =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retryRef[0] = true;
                        dismissDialog();
                    }
                };
        builder.setPositiveButton(getResources().getString(R.string.cn), onClickRetry);
        DialogInterface.OnClickListener onClickCancel =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog();
                    }
                };
        builder.setNegativeButton(getResources().getString(R.string.aq), onClickCancel);
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (retryRef[0]) {
                    purchasePlan(plan);
                    Analytics.logEventWithValues("Premium_Page_PurchaseFail_Alert_Clicked",
                            new String[]{"Button", "Retry"});
                } else {
                    unlockPlans();
                    Analytics.logEventWithValues("Premium_Page_PurchaseFail_Alert_Clicked",
                            new String[]{"Button", "Cancel"});
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        showDialog(dialog);
        Analytics.logEventWithValues("Premium_Page_PurchaseFail_Alert_Viewed",
                new String[]{"FailReason", error.toString()});
    }

    /**
     * Plan tap targets; lockPlans and unlockPlans toggle their clickability together, and each
     * click listener passes its month count to purchasePlan.
     */
    ConstraintLayout oneMonthPlan;

    ConstraintLayout sixMonthPlan;

    ConstraintLayout twelveMonthPlan;

    /**
     * Fills one plan's views from four strings through format resources, matched by position: in
     * onCreate the view passed as discount receives the total price and the view passed as monthly
     * receives the per-month price. The button text takes no argument.
     */
    private void setPlanTexts(
            TypefaceTextView title,
            TypefaceTextView discount,
            TypefaceTextView button,
            TypefaceTextView subtitle,
            TypefaceTextView monthly,
            String plan,
            String price,
            String percent,
            String priceMonthly) {
        title.setText(getString(R.string.c0, plan));
        discount.setText(getString(R.string.dd, price));
        monthly.setText(getString(R.string.bz, priceMonthly));
        button.setText(getString(R.string.cv));
        subtitle.setText(getString(R.string.ch, percent));
    }

    /**
     * Applies the status bar styling, then sizes the view with id hv to exactly the status bar
     * height so that it sits under the status bar; the cast requires that view's parent to be a
     * ConstraintLayout.
     */
    @Override
    public final void applyToolbarColor() {
        ScreenUtils.applyStatusBar(this);
        View toolbar = findViewById(R.id.hv);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                toolbar.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
    }

    /**
     * Starts true and is false between lockPlans and unlockPlans; in that span plan taps are
     * blocked by clickability, and restore, close and back by checks of this flag.
     */
    boolean purchaseEnabled = true;

    @Override
    public void onBackPressed() {
        // While locked, the back press is swallowed. Otherwise the stored flag, default true,
        // decides: with a subscription it is cleared and the page closes; without one it is
        // cleared and CloseDialog opens instead; once false, back closes the page directly. The
        // close button shares the flag, so CloseDialog opens at most once across both until that
        // storage is reset.
        if (purchaseEnabled) {
            // The close alert is shown once, and only while no subscription exists.
            boolean neverPaid = MmkvStorage.openSingleProcess(this, "connect_pay_page").getBoolean(
                    "MMKV_KEY_NEED_PUSH_ALERT", true);
            if (neverPaid && IapPurchaseManager.getInstance().hasAnySubscription()) {
                MmkvStorage.openSingleProcess(this, "connect_pay_page").putBoolean(
                        "MMKV_KEY_NEED_PUSH_ALERT", false);
            } else if (neverPaid) {
                MmkvStorage.openSingleProcess(this, "connect_pay_page").putBoolean(
                        "MMKV_KEY_NEED_PUSH_ALERT", false);
                showDialog(new CloseDialog(this));
                return;
            }
            // Starts MainActivity when requested, then lets the default back handling finish this
            // page.
            returnToMain();
            super.onBackPressed();
        }
    }

    /**
     * Wall-clock time set in onCreate and read in onDestroy to bucket how long the page was open.
     */
    private long openTimeMillis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai);

        openTimeMillis = System.currentTimeMillis();

        // A missing origin extra is logged as "unknown" rather than null.
        String entranceFrom = getIntent().getStringExtra("EXTRA_ENTRANCE_FROM");
        if (entranceFrom == null) {
            entranceFrom = "unknown";
        }
        Analytics.logEventWithParams("Premium_Page_Viewed", true,
                new String[]{"Origin", entranceFrom});

        // Prices arrive as strings; the one-month one is formatted straight into its view, and all
        // three are parsed below, so they must be plain decimal numbers, since Float.parseFloat
        // throws NumberFormatException on anything else, such as a currency symbol.
        String oneMonth = IapPurchaseManager.getInstance().getTotalPrice(1);
        String sixMonth = IapPurchaseManager.getInstance().getTotalPrice(6);
        String twelveMonth = IapPurchaseManager.getInstance().getTotalPrice(12);

        oneMonthPlan = findViewById(R.id.f3);

        oneMonthDiscount = findViewById(R.id.dh);
        oneMonthDiscount.setText(getString(R.string.bn, "7"));
        oneMonthPrice = findViewById(R.id.ei);
        oneMonthPrice.setText(getString(R.string.by, oneMonth));

        sixMonthPlan = findViewById(R.id.dy);

        sixMonthTitle = findViewById(R.id.ew);
        sixMonthPrice = findViewById(R.id.in);
        sixMonthButtonLabel = findViewById(R.id.g2);
        sixMonthSaving = findViewById(R.id.f8);
        sixMonthDiscount = findViewById(R.id.ej);

        twelveMonthPlan = findViewById(R.id.dz);

        twelveMonthTitle = findViewById(R.id.ex);
        twelveMonthPrice = findViewById(R.id.io);
        twelveMonthButtonLabel = findViewById(R.id.g3);
        twelveMonthSaving = findViewById(R.id.f9);
        twelveMonthDiscount = findViewById(R.id.ek);

        // The saving is the per-month price's drop against the one-month price, rounded to a whole
        // percent. For 9.99, 39.99 and 59.99: the six-month monthly price of 6.665 gives
        // round(33.28) = 33 and 6.66, and the twelve-month monthly price of 4.999 gives
        // round(49.96) = 50 and 4.99.
        float totalOne = Float.parseFloat(oneMonth);
        float totalSix = Float.parseFloat(sixMonth);
        float totalTwelve = Float.parseFloat(twelveMonth);
        float totalSixMonthly = totalSix / 6;
        float totalTwelveMonthly = totalTwelve / 12;
        int percentSix = Math.round((totalOne - totalSixMonthly) / totalOne * 100);
        int percentTwelve = Math.round((totalOne - totalTwelveMonthly) / totalOne * 100);
        // These hold the per-month prices cut to two decimals: multiplying by 100, casting to int
        // and dividing by 100f drops the rest without rounding, as 6.665 becoming 6.66 shows.
        float percentSixTwo = (int) (totalSixMonthly * 100) / 100f;
        float percentTwelveTwo = (int) (totalTwelveMonthly * 100) / 100f;

        // String.valueOf on a float prints Java's shortest form, so a total of 40 shows as "40.0"
        // and a truncated monthly price of 6.6 shows as "6.6", not "6.60".
        setPlanTexts(
                sixMonthTitle,
                sixMonthPrice,
                sixMonthButtonLabel,
                sixMonthSaving,
                sixMonthDiscount,
                "6",
                String.valueOf(totalSix),
                String.valueOf(percentSix),
                String.valueOf(percentSixTwo));
        setPlanTexts(
                twelveMonthTitle,
                twelveMonthPrice,
                twelveMonthButtonLabel,
                twelveMonthSaving,
                twelveMonthDiscount,
                "12",
                String.valueOf(totalTwelve),
                String.valueOf(percentTwelve),
                String.valueOf(percentTwelveTwo));

        progressBar = findViewById(R.id.j1);

        restoreButton = findViewById(R.id.fr);
        // Ignored while locked; restorePurchases locks the plans itself, so this handler does not
        // call lockPlans.
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (purchaseEnabled) {
                    restorePurchases();
                    Analytics.logEvent("PremiumPage_RestoreClicked");
                }
            }
        });

        closeButton = findViewById(R.id.ft);
        // Uses the same once-only CloseDialog logic and stored flag as onBackPressed, but finishes
        // the activity directly instead of using the default back handling.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (purchaseEnabled) {
                    boolean neverPaid = MmkvStorage.openSingleProcess(
                            PremiumActivity.this, "connect_pay_page").getBoolean(
                            "MMKV_KEY_NEED_PUSH_ALERT", true);
                    if (neverPaid && IapPurchaseManager.getInstance().hasAnySubscription()) {
                        MmkvStorage.openSingleProcess(
                                PremiumActivity.this, "connect_pay_page")
                                .putBoolean("MMKV_KEY_NEED_PUSH_ALERT", false);
                    } else if (neverPaid) {
                        MmkvStorage.openSingleProcess(
                                PremiumActivity.this, "connect_pay_page").putBoolean(
                                "MMKV_KEY_NEED_PUSH_ALERT", false);
                        showDialog(new CloseDialog(PremiumActivity.this));
                        return;
                    }
                    returnToMain();
                    PremiumActivity.this.finish();
                }
            }
        });

        // Each plan tap locks before purchasePlan, so a second tap cannot start a parallel
        // purchase; the analytics label here is "1 month" with a space, unlike the "1month" form
        // the dialogs log.
        oneMonthPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockPlans();
                purchasePlan(1);
                Analytics.logEventWithParams(
                        "Premium_Page_PurchaseButton_Clicked", true,
                        new String[] {"PurchasePlan", "1 month"});
            }
        });
        sixMonthPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockPlans();
                purchasePlan(6);
                Analytics.logEventWithParams(
                        "Premium_Page_PurchaseButton_Clicked", true,
                        new String[]{"PurchasePlan", "6 month"});
            }
        });
        twelveMonthPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockPlans();
                purchasePlan(12);
                Analytics.logEventWithParams(
                        "Premium_Page_PurchaseButton_Clicked", true,
                        new String[] {"PurchasePlan", "12 month"});
            }
        });
    }

    /**
     * Buckets the open time with inclusive upper bounds: exactly 1.0 s falls in "0-1s", 7.3 s in
     * "5-10s", and anything over 20 s in "20s+". The event is logged however the page ended, not
     * only after a close tap.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        long delta = System.currentTimeMillis() - openTimeMillis;
        float seconds = delta / 1000f;
        String eventName;
        if (seconds <= 1f) {
            eventName = "0-1s";
        } else if (seconds <= 2f) {
            eventName = "1-2s";
        } else if (seconds <= 3f) {
            eventName = "2-3s";
        } else if (seconds <= 4f) {
            eventName = "3-4s";
        } else if (seconds <= 5f) {
            eventName = "4-5s";
        } else if (seconds <= 10f) {
            eventName = "5-10s";
        } else if (seconds <= 15f) {
            eventName = "10-15s";
        } else if (seconds <= 20f) {
            eventName = "15-20s";
        } else {
            eventName = "20s+";
        }
        Analytics.logEventWithValues("Premium_Page_Close_Clicked",
                new String[] {"ViewedTimes", eventName});
    }

    /**
     * Custom-layout alert that back and close show on the first leave attempt; as an inner class,
     * its buttons can call returnToMain, dismissDialog and finish on the enclosing activity.
     */
    final class CloseDialog extends AlertDialog {

        private ConstraintLayout cancelButton;
        private ConstraintLayout premiumButton;

        private CloseDialog(Context context) {
            super(context);
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.bq);
            // Not cancelable, so back and outside taps leave it open and the user must pick one of
            // its two buttons.
            setCancelable(false);

            // A transparent window background lets the layout's own shape show in place of the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            cancelButton = findViewById(R.id.ao);
            premiumButton = findViewById(R.id.ap);

            Analytics.logEvent("Premium_CloseAlert_Viewed");

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel leaves the page the same way a normal close does: returnToMain, then
                    // dismiss and finish.
                    returnToMain();
                    Analytics.logEventWithValues("Premium_CloseAlert_Clicked",
                            new String[]{"Button", "Cancel"});
                    PremiumActivity.this.dismissDialog();
                    PremiumActivity.this.finish();
                }
            });
            premiumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Premium only dismisses, leaving the user on the plans; the stored flag is
                    // already false, so the next back or close leaves without this dialog.
                    Analytics.logEventWithValues("Premium_CloseAlert_Clicked",
                            new String[]{"Button", "Premium"});
                    PremiumActivity.this.dismissDialog();
                }
            });
        }
    }
}
