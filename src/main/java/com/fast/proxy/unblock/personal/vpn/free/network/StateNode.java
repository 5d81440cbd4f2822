/*
 * Tree of nodes whose state is 0 or 1. activate sets this node to 1 and calls onActivate only on
 * its direct children. deactivate sets 0 and recurses through all descendants. reset clears both
 * the state and the child set.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashSet;
import java.util.Iterator;

public class StateNode {
    /**
     * Starts with capacity 2; adding the same child twice keeps one entry because it is a set.
     */
    HashSet<StateNode> children = new HashSet<>(2);
    public int state = 0;

    public void onActivate() {
    }

    public final boolean isActive() {
        return this.state == 1;
    }

    public final void addChild(StateNode stateNode) {
        this.children.add(stateNode);
    }

    public final void activate() {
        this.state = 1;
        Iterator<StateNode> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onActivate();
        }
    }

    public final void deactivate() {
        this.state = 0;
        Iterator<StateNode> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().deactivate();
        }
    }

    public void reset() {
        this.state = 0;
        this.children.clear();
    }
}
