package app.paint.main.view;

/**
 * Wraps background work that can be called off before it runs.
 */
public class CancellableTask implements Runnable {
    public final Runnable work;
    public volatile boolean cancelled;

    public CancellableTask(Runnable work) {
        this.work = work;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        if (!cancelled) {
            work.run();
        }
    }
}
