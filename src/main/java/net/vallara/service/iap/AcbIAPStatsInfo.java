/*
 * Defines the PURCHASE event name and an EventType annotation that is retained only in source, so
 * the annotation checks nothing at runtime.
 */
package net.vallara.service.iap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names of the purchase stats events that PurchaseEvent carries.
 */
public final class AcbIAPStatsInfo {
    public static final String PURCHASE = "PURCHASE";

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
    }
}
