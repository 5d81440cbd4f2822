/*
 * StateNode holding a float value. setValue returns early when the state is non-zero and the value
 * is equal. Otherwise it stores the new value, deactivates the node if it is active, and then
 * activates it again.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class ValueStateNode extends StateNode {
    float value = 0.0f;

    @Override
    public final void reset() {
        super.reset();
        this.value = 0.0f;
    }

    public final void setValue(int i) {
        if (this.state != 0 && this.value == ((float) i)) {
            return;
        }
        this.value = (float) i;
        if (this.state == 1) {
            deactivate();
        }
        activate();
    }
}
