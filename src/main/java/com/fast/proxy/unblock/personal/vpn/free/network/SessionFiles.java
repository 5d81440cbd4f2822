/*
 * Describes a group of session files with their directory, id, name, count and attribute map, plus
 * a flush operation. Kind gives the size categories SMALL and LARGE as int constants.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.File;
import java.util.Map;

interface SessionFiles {

    public final class Kind {
        public static final int LARGE = 2;
        public static final int SMALL = 1;
        private static final int[] VALUES = {SMALL, LARGE};

        /**
         * Returns a copy so that callers cannot change the shared array.
         */
        public static int[] values() {
            return (int[]) VALUES.clone();
        }

        protected Kind() {
        }
    }

    File[] listFiles();

    Map<String, String> getAttributes();

    void flush();

    int getCount();

    String getId();

    File getDirectory();

    String getName2();
}
