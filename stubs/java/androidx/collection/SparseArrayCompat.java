// Stand-in for androidx.collection.SparseArrayCompat (not served here): an int-keyed map, the members this app calls.
package androidx.collection;

public class SparseArrayCompat<E> extends android.util.SparseArray<E> {
}
