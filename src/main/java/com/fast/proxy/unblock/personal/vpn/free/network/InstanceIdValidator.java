/*
 * Holds a pattern for instance ID strings.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.regex.Pattern;

public class InstanceIdValidator {
    /**
     * Matches 1 to 900 characters drawn from letters, digits and the symbols - _ . ~ %, so a
     * 901-character string fails.
     */
    private static final Pattern VALID_PATTERN = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
}
