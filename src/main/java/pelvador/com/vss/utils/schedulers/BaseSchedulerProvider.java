/*
 * Abstracts the computation, io and ui schedulers plus a transformer that applies them, so
 * providers can be swapped.
 */
package pelvador.com.vss.utils.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {
    Scheduler computation();

    Scheduler io();

    Scheduler ui();

    <T> ObservableTransformer<T, T> applySchedulers();
}
