/*
 * Both executors must be set before subscribe, since neither has a default and a null executor
 * fails there. Each subscribe calls source again, so subscribing twice to one HardGameHttpClient
 * result sends the request twice.
 */
package com.dorvivia.game.rxlite;

import com.dorvivia.game.function.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * One value, computed on the subscribeOn executor and delivered on the observeOn executor.
 */
public class Observable<T> {
    private final Callable<T> source;
    /**
     * Set by the fluent methods and read at subscribe time; calling a method a second time
     * replaces the first value.
     */
    private Executor subscribeOn;
    private Executor observeOn;

    public Observable(Callable<T> source) {
        this.source = source;
    }

    public Observable<T> subscribeOn(Executor scheduler) {
        subscribeOn = scheduler;
        return this;
    }

    public Observable<T> observeOn(Executor scheduler) {
        observeOn = scheduler;
        return this;
    }

    public void subscribe(final Consumer<T> onNext, final Consumer<Throwable> onError) {
        subscribeOn.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(onNext, source.call());
                } catch (Exception e) {
                    deliver(onError, e);
                }
            }
        });
    }

    private <V> void deliver(final Consumer<V> consumer, final V value) {
        observeOn.execute(new Runnable() {
            @Override
            public void run() {
                // An exception thrown by the consumer is not caught here; it surfaces wherever the
                // observeOn executor runs this task.
                consumer.accept(value);
            }
        });
    }
}
