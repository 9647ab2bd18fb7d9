/*
 * Pairs a target with a weak Liveness reference and a flag that says whether it was null.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.holder;

import java.lang.ref.WeakReference;

public interface Holder<T> {
    T getTarget();

    WeakReference<Liveness> getListenerRef();

    boolean isListenerNull();
}
