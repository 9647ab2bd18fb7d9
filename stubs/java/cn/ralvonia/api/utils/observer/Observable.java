// Stand-in for the live SDK's utility library cn.ralvonia.api (not served here): only the members this app calls.
package cn.ralvonia.api.utils.observer;

import java.util.ArrayList;
import java.util.List;

/** Keeps a list of observers and a changed flag; subclasses notify the observers themselves. */
public class Observable<T> {
    protected final List<T> observerList = new ArrayList<>();
    private boolean changed;

    public void addObserver(T observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (!observerList.contains(observer)) {
                observerList.add(observer);
            }
        }
    }

    public synchronized void removeObserver(T observer) {
        observerList.remove(observer);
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
