/*
 * Lazily creates one shared instance, whose single worker thread runs queued database tasks one at
 * a time, in the order they were submitted.
 */
package com.galrazo.fora.Utilities;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs database work off the main thread.
 */
public class AppExecutors {

    private static AppExecutors instance;
    private final Executor diskIO = Executors.newSingleThreadExecutor();

    public static synchronized AppExecutors getInstance() {
        if (instance == null)
            instance = new AppExecutors();
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
