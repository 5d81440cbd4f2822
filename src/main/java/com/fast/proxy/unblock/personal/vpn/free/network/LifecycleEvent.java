/*
 * A Builder holds the event type, fixed at construction, and an attributes map that stays null
 * until it is assigned.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Map;

/**
 * An activity lifecycle event for the analytics kit: its type and its attributes.
 */
final class LifecycleEvent {
    enum Type {
    }

    static final class Builder {
        final Type type;
        Map<String, String> attributes;

        Builder(Type type) {
            this.type = type;
        }
    }
}
