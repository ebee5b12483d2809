package com.zy.nuwa.ws;

/**
 * A scheduled task that does nothing when cancelled before it runs.
 */
public abstract class WSCancelable implements Runnable {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (!cancelled) {
            call();
        }
    }

    public abstract void call();
}
