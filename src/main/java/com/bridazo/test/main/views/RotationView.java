/*
 * Draws a white quarter arc with a 10 px round-capped stroke inside a square inset 10 px from the
 * edges, plus an optional filled centre dot. showDot and running are public flags set by callers.
 * The public animator is not created in this class; stop() acts only after a caller has assigned
 * one. It then hides the dot, cancels and drops the animator and makes the whole view transparent.
 */
package com.bridazo.test.main.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fast.proxy.unblock.personal.vpn.free.network.BitmapUtils;

public class RotationView extends View {
    private RectF arcBounds;
    private float dotRadius;
    public ObjectAnimator animator;
    private Paint dotPaint;
    private Paint arcPaint;

    public boolean showDot;
    public boolean running;

    public RotationView(Context context) {
        super(context);
        initPaints();
    }

    public RotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RotationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setStrokeWidth(10);
        arcPaint.setColor(0xFFFFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(0xFFFFFFFF);
        dotPaint.setStyle(Paint.Style.FILL);
        dotRadius =  (BitmapUtils.getDotRadius());
        // During construction the width is normally 0, so right and bottom start at -10; draw()
        // resets them on every frame.
        arcBounds = new RectF(10, 10, getWidth() - 10, getWidth() - 10);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (showDot) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, dotRadius, dotPaint);
        }

        // Both right and bottom come from the width, so the arc's oval is a square of side width -
        // 20 even when the view is taller than it is wide.
        arcBounds.right = getWidth() - 10;
        arcBounds.bottom = getWidth() - 10;
        // Angle 0 is the 3 o'clock position and the 90-degree sweep runs clockwise to 6 o'clock.
        canvas.drawArc(arcBounds, 0, 90, false, arcPaint);
    }

    public final void stop() {
        if (animator != null) {
            showDot = false;
            invalidate();

            running = false;
            animator.cancel();
            animator = null;
            // Alpha 0 hides the arc as well as the dot; nothing in this class sets it back.
            setAlpha(0.0f);
        }
    }
}
