package cn.ralvonia.api.utils.observer;

/**
 * Marker of an observer of values of type T, registered with an Observable.
 */
public interface Observer<T> {
}
