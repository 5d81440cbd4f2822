/*
 * An immutable wrapper; YamlParser reads text directly through package access.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/** YAML text for YamlParser. */
public final class YamlStringInput {
    final String text;

    public YamlStringInput(String text) {
        this.text = text;
    }
}
