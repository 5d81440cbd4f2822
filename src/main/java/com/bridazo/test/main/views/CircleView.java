/*
 * Draws one white ring at the view's centre that grows from nothing to a radius equal to the
 * view's width while its stroke thins and it fades out, repeating without end. start(delay) builds
 * a linear 1560 ms animator from 0 to 1 that stores each value in progress and redraws. draw()
 * derives stroke width, alpha and radius from that progress. stop() cancels the animator and parks
 * progress at 1 so the ring vanishes. The animating flag keeps a second start() from creating a
 * parallel animator.
 */
package com.bridazo.test.main.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CircleView extends View {
    private ValueAnimator animator;
    private Paint paint;
    private float progress = 0;
    private boolean animating;

    public CircleView(Context context) {
        super(context);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Stroke width falls linearly with progress: 0 gives 10 px, 0.5 gives 5 px and 1 gives 0.
        paint.setStrokeWidth(10 * (1 - progress));
        // 178.5 is 70% of 255, so alpha starts near 178 and reaches 0 at the end; progress 0.5
        // gives (int) 89.25 = 89.
        paint.setAlpha((int) (178.5 * (1 - progress)));
        // The radius is the full width times progress, so late in the cycle the ring runs past the
        // view's edges.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() * progress, paint);
    }

    public final void stop() {
        if (animator != null) {
            animating = false;
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
            // Progress 1 makes both stroke width and alpha zero, so the redraw below leaves the
            // view empty instead of frozen mid-ring.
            progress = 1.0f;
            invalidate();
        }
    }

    public final void start(int startDelay) {
        // start() is ignored while an animator is running; only stop() clears the flag.
        if (!animating) {
            animating = true;
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(1560);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(startDelay);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    progress = (float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    }
}
