/*
 * On release, runs the pair dialog's confirm callback if one is set, then closes the dialog 100 ms
 * later through a posted DismissTask.
 */
package app.dialog;

import android.os.Handler;

import app.touch.ScaleTouchListener;

public final class PairConfirmCallback implements ScaleTouchListener.ReleaseCallback {
    public final ButtonPairDialog target;

    @Override
    public final void onRelease() {
        ButtonPairDialog dialog = target;
        if (dialog.closeCallback != null) {
            dialog.closeCallback.onConfirm();
        }
        // The Handler uses the looper of the calling thread, which for touch events is the main
        // thread.
        new Handler().postDelayed(new DismissTask(dialog), 100);
    }

    public PairConfirmCallback(ButtonPairDialog dialog) {
        this.target = dialog;
    }
}
