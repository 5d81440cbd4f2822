/*
 * Builds a new Yaml for each call, so concurrent calls share no parser state.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import org.yaml.snakeyaml.Yaml;

/** Parses YAML with SnakeYAML. */
public final class YamlParser {

    public <T> T parse(YamlStringInput input, Class<T> type) {
        return new Yaml().loadAs(input.text, type);
    }
}
