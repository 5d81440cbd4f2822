/*
 * Styleable attribute table for a percent-based layout, with named indexes into that table.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class PercentLayoutResources {
    public static final class PercentLayoutStyleable {
        public static final int[] PercentLayout_Layout = new int[]{2130903250, 2130903304, 2130903307, 2130903308, 2130903309, 2130903310, 2130903311, 2130903312, 2130903313, 2130903317};
        /**
         * Each index constant is a position in PercentLayout_Layout, so this index 0 picks the
         * array's first entry and widthPercent, at 9, picks its tenth; the array order and these
         * indexes must change together.
         */
        public static final int PercentLayout_Layout_layout_aspectRatio = 0;
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 2;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 3;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 4;
        public static final int PercentLayout_Layout_layout_marginPercent = 5;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 6;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 8;
        public static final int PercentLayout_Layout_layout_widthPercent = 9;
    }
}
