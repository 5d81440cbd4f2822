package com.fast.proxy.unblock.personal.vpn.free.network;

final class ObjectPools {

    /**
     * Fixed capacity of 256 slots; objects are handed out last-in, first-out.
     */
    static final class BoundedPool<T> implements Pool<T> {
        private final Object[] items;
        private int size;

        BoundedPool() {
            this.items = new Object[256];
        }

        @Override
        public final T acquire() {
            // Returns null when the pool is empty, so the caller must create a new object.
            Object item = null;
            if (this.size > 0) {
                int i = this.size - 1;
                item = this.items[i];
                // Clears the slot so the pool keeps no reference to an object that is in use.
                this.items[i] = null;
                this.size--;
            }
            return (T) item;
        }

        @Override
        public final void releaseAll(T[] objectArr, int i) {
            // The count is clamped to the array length; objects beyond free capacity are dropped
            // without notice.
            if (i > objectArr.length) {
                i = objectArr.length;
            }
            for (int i2 = 0; i2 < i; i2++) {
                T t = objectArr[i2];
                if (this.size < this.items.length) {
                    this.items[this.size] = t;
                    this.size++;
                }
            }
        }

        @Override
        public final boolean release(T t) {
            // False when all 256 slots are full and the object was not kept.
            boolean z = false;
            if (this.size < this.items.length) {
                this.items[this.size] = t;
                this.size++;
                z = true;
            }
            return z;
        }
    }

    interface Pool<T> {
        T acquire();

        void releaseAll(T[] objectArr, int i);

        boolean release(T t);
    }
}
