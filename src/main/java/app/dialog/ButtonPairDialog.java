/*
 * Non-cancelable dialog with a confirm and a cancel button, filling the width and wrapping its
 * height. The cancel button dismisses at once through DismissClickListener. The confirm button is
 * driven by ScaleTouchListener, which hands its release to PairConfirmCallback.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import app.callback.ActionListener;
import app.touch.ScaleTouchListener;

public class ButtonPairDialog extends BaseDialog {
    public ActionListener closeCallback;
    public Button cancelButton;
    public Button confirmButton;

    public ButtonPairDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.bg);
    }

    @Override
    public void dismiss() {
        // After the window closes, the confirm button and closeCallback references are cleared, so
        // callbacks that still hold this dialog find no listener to call.
        super.dismiss();
        this.confirmButton = null;
        this.closeCallback = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The back key can't close it.
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A failed lookup or listener setup is only printed; onCreate still goes on to attach the
        // touch listener below.
        try {
            this.confirmButton = findViewById(R.id.fj);
            this.cancelButton = findViewById(R.id.fd);
            this.cancelButton.setOnClickListener(new DismissClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ScaleTouchListener().attach(this.confirmButton, new PairConfirmCallback(this));
    }
}
