/*
 * Gives a view press feedback: it shrinks to 80% on touch down and returns to full size on up or
 * cancel, each over 60 ms. Only a release calls the callback, so a cancelled press does nothing.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

public class ScaleTouchListener implements View.OnTouchListener {

    public View view;
    public ReleaseCallback callback;

    public void attach(View view, ReleaseCallback callback) {
        this.view = view;
        this.callback = callback;
        view.setOnTouchListener(this);
    }

    public interface ReleaseCallback {
        void onRelease();
    }

    /**
     * Sets the same fields and listener as attach; the animate flag is not read.
     */
    public void attachWithFlag(View view, boolean animate, ReleaseCallback callback) {
        this.view = view;
        this.callback = callback;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(60).start();
                break;
            case MotionEvent.ACTION_UP:
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(60).start();
                callback.onRelease();
                break;
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(60).start();
                break;
        }
        // Returning true consumes every event, so the view's own click handling does not run.
        return true;
    }
}
