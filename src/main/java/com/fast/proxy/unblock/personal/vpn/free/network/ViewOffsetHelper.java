/*
 * setTopAndBottomOffset stores a target offset and moves the view only when the target changes;
 * updateOffsets turns the targets into the shifts needed now.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Moves a view by an offset from the place its parent laid it out at (layoutTop/layoutLeft), for
 * ViewOffsetBehavior.
 */
class ViewOffsetHelper {
    final View view;
    int layoutTop;
    int layoutLeft;
    int offsetTop;
    int offsetLeft;

    ViewOffsetHelper(View view) {
        this.view = view;
    }

    void updateOffsets() {
        // Shifts by the target minus the current offset: with layoutTop 100, the top now at 110
        // and offsetTop 30, the view moves 30 - 10 = 20 and ends at 130.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - layoutLeft));
    }

    boolean setTopAndBottomOffset(int offset) {
        if (offsetTop == offset) {
            return false;
        }
        offsetTop = offset;
        updateOffsets();
        return true;
    }
}
