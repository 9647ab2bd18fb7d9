// Stand-in for the live SDK's utility library cn.ralvonia.api (not served here): only the members this app calls.
package cn.ralvonia.api.utils.observer;

/** Marker for observers of an {@link Observable} that delivers data of type T. */
public interface Observer<T> {
}
