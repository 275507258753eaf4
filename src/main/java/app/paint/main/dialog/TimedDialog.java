/*
 * A loading dialog that the user cannot cancel. Each call to show posts a delayed task that closes
 * the dialog after duration milliseconds.
 */
package app.paint.main.dialog;

import android.app.Activity;
import android.os.Handler;

import app.dialog.LoadingDialog;

/**
 * A loading spinner that closes itself duration ms after it is shown.
 */
public class TimedDialog extends LoadingDialog {
    public final Activity activity;
    public final int duration;

    public TimedDialog(Activity activity, int duration) {
        super(activity);
        this.activity = activity;
        this.duration = duration;
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dismiss is skipped when the dialog is already closed or its activity has
                // been destroyed, so no dead window is touched.
                if (isShowing() && !activity.isDestroyed()) {
                    dismiss();
                }
            }
        }, duration);
    }
}
