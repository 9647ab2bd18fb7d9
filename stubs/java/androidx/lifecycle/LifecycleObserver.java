// Stand-in for androidx.lifecycle.LifecycleObserver (not served here): marker for observers with @OnLifecycleEvent methods.
package androidx.lifecycle;

public interface LifecycleObserver {
}
