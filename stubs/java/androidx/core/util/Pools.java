// Stand-in for androidx.core.util.Pools (not served here): the object pools Glide's engine uses.
package androidx.core.util;

public final class Pools {

    public interface Pool<T> {
        T acquire();

        boolean release(T instance);
    }

    public static class SimplePool<T> implements Pool<T> {
        private final Object[] pool;
        private int size;

        public SimplePool(int maxPoolSize) {
            // A size of zero is accepted here, while the library throws for sizes below one.
            pool = new Object[maxPoolSize];
        }

        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            if (size == 0) return null;
            T t = (T) pool[--size];
            pool[size] = null;
            return t;
        }

        @Override
        public boolean release(T instance) {
            if (size == pool.length) return false;
            // The same instance can be released twice here, while the library throws
            // IllegalStateException.
            pool[size++] = instance;
            return true;
        }
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {
        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }

        @Override
        public synchronized T acquire() {
            return super.acquire();
        }

        @Override
        public synchronized boolean release(T instance) {
            return super.release(instance);
        }
    }
}
