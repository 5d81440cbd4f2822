/*
 * Provides a simple object pool. BoundedPool keeps released objects in a fixed 256-slot array used
 * as a stack, so acquire hands back the most recently released object first.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class ObjectPools {

    static final class BoundedPool<T> implements Pool<T> {
        private final Object[] items;
        private int size;

        BoundedPool() {
            this.items = new Object[256];
        }

        @Override
        public final T acquire() {
            // Returns null when the pool is empty, so callers must create a fresh object in that
            // case.
            Object item = null;
            if (this.size > 0) {
                int lastIndex = this.size - 1;
                item = this.items[lastIndex];
                this.items[lastIndex] = null;
                this.size--;
            }
            return (T) item;
        }

        @Override
        public final void releaseAll(T[] objectArr, int releaseCount) {
            // Clamps the count to the array length; a zero or negative count stores nothing.
            if (releaseCount > objectArr.length) {
                releaseCount = objectArr.length;
            }
            for (int index = 0; index < releaseCount; index++) {
                T t = objectArr[index];
                // Objects beyond capacity are dropped without notice: with 255 pooled and three
                // released, only the first is kept, leaving 256.
                if (this.size < this.items.length) {
                    this.items[this.size] = t;
                    this.size++;
                }
            }
        }

        @Override
        public final boolean release(T t) {
            boolean added = false;
            // Returns false when all 256 slots are full, in which case the object is not kept.
            if (this.size < this.items.length) {
                this.items[this.size] = t;
                this.size++;
                added = true;
            }
            return added;
        }
    }

    interface Pool<T> {
        T acquire();

        void releaseAll(T[] objectArr, int releaseCount);

        boolean release(T t);
    }
}
