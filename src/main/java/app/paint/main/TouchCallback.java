package app.paint.main;

import app.touch.ScaleTouchListener;

import com.calvofen.jesus.Completed;

/**
 * Release handler of the continue button: WHAT_RATE leaves the completion screen.
 */
public final class TouchCallback implements ScaleTouchListener.ReleaseCallback {
    public final Completed completed;

    public TouchCallback(Completed completed) {
        this.completed = completed;
    }

    @Override
    public final void onRelease() {
        completed.handler.sendEmptyMessage(Completed.CompletedHandler.WHAT_RATE);
    }
}
