/*
 * Holds the target strongly and the Liveness only weakly. It records at construction whether the
 * Liveness was null, so a later null referent can be told apart from a collected one.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.holder;

import java.lang.ref.WeakReference;

public class WeakHolder<T> implements Holder<T> {
    private T target;
    private WeakReference<Liveness> listenerRef;
    private boolean listenerNull;

    public WeakHolder(T target, Liveness listener) {
        this.target = target;
        this.listenerRef = new WeakReference<>(listener);
        this.listenerNull = (listener == null);
    }

    @Override
    public T getTarget() {
        return target;
    }

    @Override
    public WeakReference<Liveness> getListenerRef() {
        return listenerRef;
    }

    @Override
    public boolean isListenerNull() {
        return listenerNull;
    }
}
