/*
 * Release handler for ItemDialog's container: it calls callback.onConfirm if set, then posts a
 * DismissRunnable for the dialog 100 ms later.
 */
package app.dialog;

import android.os.Handler;

import app.touch.ScaleTouchListener;

public final class ItemDialogCloseCallback implements ScaleTouchListener.ReleaseCallback {
    public final ItemDialog dialog;

    public ItemDialogCloseCallback(ItemDialog itemDialog) {
        this.dialog = itemDialog;
    }

    @Override
    public final void onRelease() {
        ItemDialog itemDialog = this.dialog;
        // Read before the delayed dismiss clears callback.
        if (itemDialog.callback != null) {
            itemDialog.callback.onConfirm();
        }
        new Handler().postDelayed(new DismissRunnable(itemDialog), 100);
    }
}
