/*
 * Non-cancelable dialog that shows a message with ok and cancel texts. Unlike the BaseDialog
 * subclasses, it sets its content view in onCreate. Both texts use ScaleTouchListener:
 * ConfirmOkCallback calls callback.onConfirm and ConfirmCancelCallback calls callback.onCancel,
 * and each dismisses after 100 ms.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.callback.ActionListener;
import app.touch.ScaleTouchListener;

public class ConfirmDialog extends Dialog {
    public ActionListener callback;
    public TextView cancelText;
    /**
     * Text placed in the message view when onCreate runs.
     */
    public final String message;
    public TextView okText;

    public ConfirmDialog(Context context, String message) {
        super(context, R.style.yo);
        this.message = message;
    }

    @Override
    public void dismiss() {
        // References are cleared after closing, so the release callbacks see a null callback from
        // then on.
        super.dismiss();
        this.okText = null;
        this.cancelText = null;
        this.callback = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.b8);
        setCancelable(false);
        // A failed lookup is printed; the touch listeners are still attached.
        try {
            this.okText = findViewById(R.id.hv);
            this.cancelText = findViewById(R.id.ht);
            ((TextView) findViewById(R.id.hu)).setText(this.message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ScaleTouchListener().attach(this.okText, new ConfirmOkCallback(this));
        new ScaleTouchListener().attach(this.cancelText, new ConfirmCancelCallback(this));
    }
}
