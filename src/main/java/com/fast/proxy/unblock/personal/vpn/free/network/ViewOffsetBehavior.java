/*
 * CoordinatorLayout behavior that shifts a view from its laid-out position. Offsets set before the
 * first layout are held as pending values. onLayoutChild lays the child out, creates the
 * ViewOffsetHelper on first use, records the view's new top and left, and runs updateOffsets
 * before applying any pending offsets.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class ViewOffsetBehavior<V extends View>
extends CoordinatorLayout.Behavior<V> {
    private ViewOffsetHelper offsetHelper;
    // Offsets requested before the first layout, applied once the helper exists
    private int pendingTopOffset = 0;
    private int pendingLeftOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public boolean setTopAndBottomOffset(int offset) {
        if (this.offsetHelper != null) {
            return this.offsetHelper.setTopAndBottomOffset(offset);
        }
        // Returns false because nothing moves yet; the value waits for onLayoutChild.
        this.pendingTopOffset = offset;
        return false;
    }

    public int getTopAndBottomOffset() {
        // Before the first layout this reports 0, even if a pending top offset is waiting.
        int offset = this.offsetHelper != null ? this.offsetHelper.offsetTop : 0;
        return offset;
    }

    protected void layoutChild(CoordinatorLayout coordinatorLayout, V child, int layoutDirection) {
        coordinatorLayout.onLayoutChild(child, layoutDirection);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, V child, int layoutDirection) {
        this.layoutChild(coordinatorLayout, child, layoutDirection);
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(child);
        }
        ViewOffsetHelper helper = this.offsetHelper;
        // The base position is read after layoutChild, so updateOffsets works from the fresh
        // layout.
        helper.layoutTop = helper.view.getTop();
        helper.layoutLeft = helper.view.getLeft();
        helper.updateOffsets();
        // A pending value of 0 can't be told apart from none, so a pending zero is never applied.
        if (this.pendingTopOffset != 0) {
            this.offsetHelper.setTopAndBottomOffset(this.pendingTopOffset);
            this.pendingTopOffset = 0;
        }
        if (this.pendingLeftOffset != 0) {
            ViewOffsetHelper leftHelper = this.offsetHelper;
            int leftOffset = this.pendingLeftOffset;
            if (leftHelper.offsetLeft != leftOffset) {
                leftHelper.offsetLeft = leftOffset;
                leftHelper.updateOffsets();
            }
            this.pendingLeftOffset = 0;
        }
        return true;
    }
}
