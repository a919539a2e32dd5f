/*
 * Schedules load tasks and tracks which image each target currently wants. submit picks one of two
 * executors by whether the task's image is already on disk, and first recreates the engine's own
 * pools if they were shut down. Tasks read cacheKeysForImageAwares before and after loading to
 * drop work whose target has moved on. They also block in waitIfPaused while paused is set.
 */
package com.alralix.core;

import com.alralix.export.AlraLixConfiguration;
import com.alralix.export.NGImageAware;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the loads: one pool for images from the source, one for cached ones, the uri each target
 * waits for, and the pause switch.
 */
final class ImageLoaderEngine {

    final AlraLixConfiguration configuration;
    /**
     * initExecutorsIfNeed replaces this when it is a pool the engine created and that pool has
     * been shut down. It is never replaced when the configuration supplied it.
     */
    Executor taskExecutor;
    Executor taskExecutorForCachedImages;
    /**
     * The memory cache key each target waits for, by target id. A task whose target now waits for
     * another key is stale.
     */
    final Map<Integer, String> cacheKeysForImageAwares = Collections.synchronizedMap(new HashMap<Integer, String>());
    /**
     * Threads in waitIfPaused go on only once this is false and pauseLock is notified, or when
     * they are interrupted.
     */
    final AtomicBoolean paused = new AtomicBoolean(false);
    final Object pauseLock = new Object();

    ImageLoaderEngine(AlraLixConfiguration configuration) {
        this.configuration = configuration;
        taskExecutor = configuration.customExecutor ? configuration.taskExecutor : createExecutor();
        taskExecutorForCachedImages = configuration.customExecutorForCachedImages
                ? configuration.taskExecutorForCachedImages : createExecutor();
    }

    /**
     * Runs a load on the pool for cached images if its file is on disk already, else on the pool
     * for the source.
     */
    void submit(LoadAndDisplayImageTask task) {
        initExecutorsIfNeed();
        (task.isOnDisk() ? taskExecutorForCachedImages : taskExecutor).execute(task);
    }

    /**
     * Replaces the loader's own pools after a stop shut them down.
     */
    void initExecutorsIfNeed() {
        // The cast holds because, without a custom executor, the field always comes from
        // createExecutor, which returns an ExecutorService.
        if (!configuration.customExecutor && ((ExecutorService) taskExecutor).isShutdown()) {
            taskExecutor = createExecutor();
        }
        if (!configuration.customExecutorForCachedImages && ((ExecutorService) taskExecutorForCachedImages).isShutdown()) {
            taskExecutorForCachedImages = createExecutor();
        }
    }

    String getLoadingUriForView(NGImageAware imageAware) {
        return cacheKeysForImageAwares.get(imageAware.getId());
    }

    void prepareDisplayTaskFor(NGImageAware imageAware, String memoryCacheKey) {
        cacheKeysForImageAwares.put(imageAware.getId(), memoryCacheKey);
    }

    void cancelDisplayTaskFor(NGImageAware imageAware) {
        cacheKeysForImageAwares.remove(imageAware.getId());
    }

    /**
     * Waits while the engine is paused; true if the thread was interrupted meanwhile.
     */
    boolean waitIfPaused() {
        // The read outside the lock lets the common unpaused case skip the monitor. The loop
        // checks again after every wake-up, so a spurious or early notify keeps the thread
        // waiting.
        if (paused.get()) {
            synchronized (pauseLock) {
                while (paused.get()) {
                    try {
                        pauseLock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait at once, and LoadAndDisplayImageTask then
                        // treats the load as cancelled.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Executor createExecutor() {
        // Each pool has exactly threadPoolSize threads, 3 by default.
        return Executors.newFixedThreadPool(configuration.threadPoolSize, runnable -> {
            Thread thread = new Thread(runnable, "alralix-load");
            // Daemon threads do not keep the process alive, and NORM_PRIORITY minus 2 gives
            // priority 3, below normal threads.
            thread.setDaemon(true);
            thread.setPriority(Thread.NORM_PRIORITY - 2);
            return thread;
        });
    }
}
