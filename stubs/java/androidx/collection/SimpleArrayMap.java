// Stand-in for androidx.collection.SimpleArrayMap (not served here): the members this app and Glide call.
package androidx.collection;

import java.util.ArrayList;

public class SimpleArrayMap<K, V> {
    /**
     * Entries keep insertion order and are found by a linear equals scan; the real map sorts them
     * by key hash code, so keyAt and valueAt follow a different order there.
     */
    final ArrayList<K> keys = new ArrayList<>();
    final ArrayList<V> values = new ArrayList<>();

    public SimpleArrayMap() {
    }

    public SimpleArrayMap(int capacity) {
        keys.ensureCapacity(capacity);
        values.ensureCapacity(capacity);
    }

    public int indexOfKey(Object key) {
        return keys.indexOf(key);
    }

    public int size() {
        return keys.size();
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public boolean containsKey(Object key) {
        return keys.contains(key);
    }

    public boolean containsValue(Object value) {
        return values.contains(value);
    }

    public V get(Object key) {
        int i = keys.indexOf(key);
        return i < 0 ? null : values.get(i);
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    public V setValueAt(int index, V value) {
        return values.set(index, value);
    }

    public V put(K key, V value) {
        int i = keys.indexOf(key);
        if (i >= 0) {
            return values.set(i, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        for (int i = 0; i < array.size(); i++) {
            put(array.keyAt(i), array.valueAt(i));
        }
    }

    public V remove(Object key) {
        int i = keys.indexOf(key);
        return i < 0 ? null : removeAt(i);
    }

    public V removeAt(int index) {
        keys.remove(index);
        return values.remove(index);
    }

    public void clear() {
        keys.clear();
        values.clear();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another SimpleArrayMap can be equal here; the real one also equals any Map with the
        // same entries.
        if (!(o instanceof SimpleArrayMap)) return false;
        SimpleArrayMap<?, ?> other = (SimpleArrayMap<?, ?>) o;
        if (other.size() != size()) return false;
        for (int i = 0; i < size(); i++) {
            int j = other.indexOfKey(keyAt(i));
            if (j < 0 || !java.util.Objects.equals(valueAt(i), other.valueAt(j))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (int i = 0; i < size(); i++) {
            h += java.util.Objects.hashCode(keyAt(i)) ^ java.util.Objects.hashCode(valueAt(i));
        }
        return h;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < size(); i++) {
            if (i > 0) b.append(", ");
            b.append(keyAt(i)).append('=').append(valueAt(i));
        }
        return b.append('}').toString();
    }
}
