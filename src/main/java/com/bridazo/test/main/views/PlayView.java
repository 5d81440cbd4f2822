/*
 * Draws a front image fitted to the view and, while animating, a back image growing from the
 * centre and masked to the front image's shape. The constructors load both drawables as ARGB
 * bitmaps and prepare paints and matrices once. onSizeChanged stores the view size that onDraw
 * needs; before it runs, both are 0. start() runs an endless 4000 ms linear animator from 0 to 16
 * whose value is the back image's scale. Redraws are requested only while it is below 8, so the
 * growth shows in the first half of each cycle and the view sits still in the second. stop()
 * resets the scale to 0, which hides the back layer.
 */
package com.bridazo.test.main.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fast.proxy.unblock.personal.vpn.free.network.BitmapUtils;
import com.fast.proxy.unblock.personal.vpn.free.network.ColorUtil;
import com.fast.proxy.unblock.personal.vpn.free.network.R;

public class PlayView extends View {
    private ValueAnimator animator;
    private int viewHeight;
    private int viewWidth;
    private Paint framePaint;
    private Paint backPaint;
    private Paint maskPaint;
    private Bitmap backBitmap;
    private Bitmap frontBitmap;
    private Matrix backMatrix;
    private Matrix frontMatrix;
    private float progress = 0;
    private int backWidth;
    private int backHeight;
    private int frontHeight;
    private int frontWidth;
    private boolean animating;

    public PlayView(Context context) {
        super(context);
        loadBitmaps(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps(context);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmaps(context);
    }

    private void loadBitmaps(Context context) {
        frontBitmap = BitmapUtils.toBitmap(ColorUtil.getDrawable(context, R.drawable.ex),
                Bitmap.Config.ARGB_8888);
        backBitmap = BitmapUtils.toBitmap(ColorUtil.getDrawable(context, R.drawable.ey),
                Bitmap.Config.ARGB_8888);
        frontWidth = frontBitmap.getWidth();
        frontHeight = frontBitmap.getHeight();
        backWidth = backBitmap.getWidth();
        backHeight = backBitmap.getHeight();

        framePaint = new Paint();
        framePaint.setAntiAlias(true);

        backPaint = new Paint();
        backPaint.setAntiAlias(true);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        backMatrix = new Matrix();
        frontMatrix = new Matrix();
    }

    public final void stop() {
        if (animator != null) {
            animating = false;
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
            progress = 0;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float scale;
        // If the front image is larger than the view on both axes, or smaller on both, it is
        // scaled to cover the view: front 50x50 in a 100x200 view gives max(2, 4) = 4.
        if ((frontWidth > viewWidth && frontHeight > viewHeight)
                || (frontWidth < viewWidth && frontHeight < viewHeight)) {
            scale = Math.max(viewWidth / (float) frontWidth,
                    viewHeight / (float) frontHeight);
        } else if (frontWidth > viewWidth) {
            // Only the width is too large here, so it shrinks to fit the width: front 200x100 in a
            // 100x100 view gives 0.5.
            scale = viewWidth * 1.0f / frontWidth;
        } else {
            // Every other case scales to the view height: front 100x50 in a 100x100 view gives 100
            // / 50 = 2.
            scale = viewHeight * 1.0f / frontHeight;
        }
        int left = (viewWidth - frontWidth) / 2;
        int top = (viewHeight - frontHeight) / 2;
        // The scale pivots on the view centre and preTranslate first moves the bitmap so its
        // centre lies there, so the image stays centred at any scale.
        frontMatrix.setScale(scale, scale, viewWidth / 2, viewHeight / 2);
        frontMatrix.preTranslate(left, top);
        canvas.drawBitmap(frontBitmap, frontMatrix, framePaint);

        // An offscreen layer lets the DST_IN mask below act only on the back image; drawn straight
        // on the canvas, it would also clip the front image already painted.
        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        if (progress > 0) {
            left = (viewWidth - backWidth) / 2;
            top = (viewHeight - backHeight) / 2;

            // The back image is scaled by progress itself with no fitting, so progress 2 draws it
            // at twice its natural size, centred like the front.
            backMatrix.setScale(progress, progress, viewWidth / 2, viewHeight / 2);
            backMatrix.preTranslate(left, top);
            canvas.drawBitmap(backBitmap, backMatrix, backPaint);

            // Drawing the front image with DST_IN keeps the back image only where the front's
            // pixels have alpha, scaling its opacity by theirs.
            canvas.drawBitmap(frontBitmap, frontMatrix, maskPaint);
        }
        // Restoring composites the masked layer over the front image; when progress is 0 the empty
        // layer changes nothing.
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = getHeight();
        viewWidth = getWidth();
    }

    public final void start() {
        if (!animating) {
            animating = true;
            animator = ValueAnimator.ofFloat(0.0f, 16.0f);
            animator.setDuration(4000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    progress = (float) valueAnimator.getAnimatedValue();
                    // Values from 8 to 16 still update progress but request no redraw, giving a
                    // pause before the animator repeats from 0.
                    if (progress < 8.0f) {
                        invalidate();
                    }
                }
            });
            animator.start();
        }
    }
}
