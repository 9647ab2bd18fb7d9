/*
 * Decides whether a holder may still deliver callbacks. The holder and its target must be
 * non-null, and the Liveness must either still answer true or have been null from the start.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.holder;

import java.lang.ref.WeakReference;

public class HolderUtils {
    public static <T> boolean isHolderAlive(Holder<T> holder) {
        if (holder == null) {
            return false;
        }
        if (holder.getTarget() == null) {
            return false;
        }
        return isReferenceAlive(holder.getListenerRef(), holder.isListenerNull());
    }

    public static boolean isReferenceAlive(WeakReference<Liveness> ref, boolean listenerNull) {
        if (ref == null) {
            return false;
        }
        Liveness listener = ref.get();
        // A null referent with listenerNull false means the Liveness was collected, so delivery
        // stops.
        if (listener == null && !listenerNull) {
            return false;
        }
        /**
         * 【注】
         * 可能有Holder，不持有listener，导致永远得不到回调。
         * 那如果想让HolderUtils.isHolderAlive(holder)一直返回true，
         * 可构建出WeakHolder，且listener=null，让listenerNull=true。
         */
        return listener == null || listener.isAlive();
    }
}
