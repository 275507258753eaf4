/*
 * Runnable that loads a completed screen's artwork, printing and swallowing any exception so the
 * running thread does not end on it.
 */
package app.painting;

import com.calvofen.jesus.Completed;

public class CompletedTask implements Runnable {
    public final Completed completed;

    public CompletedTask(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void run() {
        try {
            completed.loadArtwork();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
