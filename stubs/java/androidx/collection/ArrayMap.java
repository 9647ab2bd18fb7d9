// Stand-in for androidx.collection.ArrayMap (not served here): a Map over SimpleArrayMap, as this app and Glide use it.
package androidx.collection;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {

    public ArrayMap() {
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new Iterator<Map.Entry<K, V>>() {
                    int next;

                    @Override
                    public boolean hasNext() {
                        return next < ArrayMap.this.size();
                    }

                    @Override
                    public Map.Entry<K, V> next() {
                        final int i = next++;
                        return new AbstractMap.SimpleEntry<K, V>(keyAt(i), valueAt(i)) {
                            @Override
                            public V setValue(V value) {
                                super.setValue(value);
                                return setValueAt(i, value);
                            }
                        };
                    }

                    @Override
                    public void remove() {
                        removeAt(--next);
                    }
                };
            }

            @Override
            public int size() {
                return ArrayMap.this.size();
            }
        };
    }

    @Override
    public Set<K> keySet() {
        return new AbstractSet<K>() {
            @Override
            public Iterator<K> iterator() {
                final Iterator<Map.Entry<K, V>> it = entrySet().iterator();
                return new Iterator<K>() {
                    public boolean hasNext() { return it.hasNext(); }
                    public K next() { return it.next().getKey(); }
                    public void remove() { it.remove(); }
                };
            }

            @Override
            public int size() {
                return ArrayMap.this.size();
            }
        };
    }

    @Override
    public Collection<V> values() {
        // Returns a copy of the values as they stand; the real ArrayMap returns a live view. Here,
        // later changes don't show in it, and removing from it leaves the map unchanged.
        return new java.util.ArrayList<>(values);
    }
}
