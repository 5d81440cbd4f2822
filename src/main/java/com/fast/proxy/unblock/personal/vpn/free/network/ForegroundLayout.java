/*
 * The constructor reads the gravity, the drawable and the inside-padding flag from the
 * ForegroundLinearLayout styleable. Bounds are computed lazily: onSizeChanged and a changed
 * onLayout raise needsBoundsUpdate, and the next draw() clears it and refits the drawable with
 * Gravity.apply. State, hotspot and jump-to-state changes are forwarded to the drawable.
 * setForeground detaches the old drawable's callback and attaches the new one, and sets
 * willNotDraw to match.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A linear layout that draws a foreground drawable over its children.
 */
public class ForegroundLayout extends LinearLayoutCompat {

    private Drawable foreground;
    /**
     * When true, draw() fits the drawable to the whole view (0,0,w,h); when false, it fits it to
     * the area inside the padding.
     */
    protected boolean foregroundInsidePadding = true;

    private int foregroundGravity = Gravity.FILL;
    /**
     * Set by onSizeChanged, and by onLayout when changed is true, and cleared by draw(). While it
     * is false, draw() reuses the bounds already on the drawable.
     */
    boolean needsBoundsUpdate = false;

    /**
     * Scratch rectangles reused by draw(): the area to fit into and the result of Gravity.apply.
     */
    private final Rect contentBounds = new Rect();
    private final Rect resolvedBounds = new Rect();

    public ForegroundLayout(Context context) {
        this(context, null);
    }

    public ForegroundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray foregroundStyle =
                context.obtainStyledAttributes(attrs, R.styleable.ForegroundLinearLayout, defStyleAttr, 0);
        // Falls back to the field's Gravity.FILL default when the attribute is absent.
        foregroundGravity =
                foregroundStyle.getInt(
                        R.styleable.ForegroundLinearLayout_android_foregroundGravity, foregroundGravity);

        final Drawable foregroundDrawable =
                foregroundStyle.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        // With no drawable attribute, setForeground is skipped and the view keeps its default
        // willNotDraw setting.
        if (foregroundDrawable != null) {
            setForeground(foregroundDrawable);
        }

        foregroundInsidePadding =
                foregroundStyle.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);

        // Recycle the TypedArray.
        foregroundStyle.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the children first, which puts the foreground on top of them.
        super.draw(canvas);

        final Drawable foreground = this.foreground;
        if (foreground != null) {
            if (needsBoundsUpdate) {
                needsBoundsUpdate = false;
                final Rect selfBounds = this.contentBounds;
                final Rect overlayBounds = this.resolvedBounds;
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                // Example: w=200, h=100, padding 10 on every side. true gives (0,0,200,100) and
                // false gives (10,10,190,90); with FILL gravity the drawable takes that whole
                // rectangle.
                if (foregroundInsidePadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                }
                Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);

                final Rect drawableBounds = overlayBounds;
                foreground.setBounds(drawableBounds);
            }

            foreground.draw(canvas);
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foreground != null) {
            foreground.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    public int getForegroundGravity() {
        return foregroundGravity;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR-ing keeps a pending true from being cleared by a later unchanged layout.
        needsBoundsUpdate |= changed;
    }

    @Override
    protected void onSizeChanged(int width, int height, int previousWidth, int previousHeight) {
        super.onSizeChanged(width, height, previousWidth, previousHeight);
        needsBoundsUpdate = true;
    }

    @Override
    public void setForeground(Drawable foreground) {
        // Setting the same drawable again is a no-op and triggers no layout or invalidate.
        if (this.foreground != foreground) {
            if (this.foreground != null) {
                // The old drawable is detached so it can no longer invalidate this view or
                // schedule work on it.
                this.foreground.setCallback(null);
                unscheduleDrawable(this.foreground);
            }

            this.foreground = foreground;

            if (foreground != null) {
                // Drawing is enabled so draw() runs even without a background; with no foreground
                // it is disabled again below.
                setWillNotDraw(false);
                // This callback, together with verifyDrawable accepting the drawable, lets its
                // invalidations redraw the view.
                foreground.setCallback(this);
                if (foreground.isStateful()) {
                    foreground.setState(getDrawableState());
                }
                if (foregroundGravity == Gravity.FILL) {
                    foreground.getPadding(new Rect());
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (this.foregroundGravity != foregroundGravity) {
            // A gravity with no horizontal part gets START, and one with no vertical part gets
            // TOP. For example, CENTER_VERTICAL alone becomes CENTER_VERTICAL|START.
            if ((foregroundGravity & android.view.Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            this.foregroundGravity = foregroundGravity;

            if (this.foregroundGravity == Gravity.FILL
                    && foreground != null) {
                Rect padding = new Rect();
                foreground.getPadding(padding);
            }

            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Claiming the foreground lets the framework accept its invalidate and scheduling
        // requests.
        return super.verifyDrawable(who) || who == foreground;
    }
}
