package cn.ralvonia.api.utils.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of observers and a changed flag, for subclasses that notify them.
 */
public class Observable<T> {

    protected final List<T> observerList = new ArrayList<>();
    private boolean changed = false;

    public synchronized void registerObserver(T observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        if (!observerList.contains(observer)) {
            observerList.add(observer);
        }
    }

    public synchronized void unregisterObserver(T observer) {
        observerList.remove(observer);
    }

    public void addObserver(T observer) {
        registerObserver(observer);
    }

    public void removeObserver(T observer) {
        unregisterObserver(observer);
    }

    public synchronized void unregisterAll() {
        observerList.clear();
    }

    protected synchronized void setChanged() {
        changed = true;
    }

    protected synchronized void clearChanged() {
        changed = false;
    }

    public synchronized boolean hasChanged() {
        return changed;
    }
}
