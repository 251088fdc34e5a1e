/*
 * Exposes one shared cached thread pool as io(); it starts threads as tasks need them and reuses
 * idle ones.
 */
package com.dorvivia.game.rxlite.scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Schedulers {
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    public static Executor io() {
        return IO;
    }
}
