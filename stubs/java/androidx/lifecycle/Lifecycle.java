// Stand-in for androidx.lifecycle.Lifecycle (not served here): events reach observers' @OnLifecycleEvent methods.
package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Concrete and stateless here, dispatching each event as it comes; in androidx Lifecycle is
 * abstract and LifecycleRegistry tracks state and dispatches.
 */
public class Lifecycle {

    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }

    private final LifecycleOwner owner;
    private final List<LifecycleObserver> observers = new ArrayList<>();

    public Lifecycle(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * A late observer gets no catch-up events here, while androidx replays events up to the
     * current state.
     */
    public void addObserver(LifecycleObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    /** Called by the owner (the FragmentActivity / Fragment stand-ins) as it moves through its lifecycle. */
    public void handleLifecycleEvent(Event event) {
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    OnLifecycleEvent on = m.getAnnotation(OnLifecycleEvent.class);
                    if (on == null || (on.value() != event && on.value() != Event.ON_ANY)) {
                        continue;
                    }
                    try {
                        m.setAccessible(true);
                        Class<?>[] params = m.getParameterTypes();
                        if (params.length == 0) {
                            m.invoke(observer);
                        } else if (params.length == 1) {
                            m.invoke(observer, owner);
                        } else {
                            m.invoke(observer, owner, event);
                        }
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        if (event == Event.ON_DESTROY) {
            observers.clear();
        }
    }
}
