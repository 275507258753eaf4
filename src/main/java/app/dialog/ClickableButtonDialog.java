/*
 * Non-cancelable dialog with an ok and a cancel button, filling the width and wrapping its height.
 * Cancel dismisses at once through ClickableDialogDismissListener without calling closeCallback.
 * Ok is handled by ScaleTouchListener and ButtonDialogCallback, which calls
 * closeCallback.onConfirm and then dismisses after a short delay.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import app.callback.ActionListener;
import app.touch.ScaleTouchListener;

public class ClickableButtonDialog extends BaseDialog {
    public Button okButton;
    public ActionListener closeCallback;
    public Button cancelButton;

    public ClickableButtonDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.b9);
    }

    @Override
    public void dismiss() {
        // okButton and closeCallback are cleared after closing, so a delayed callback that reads
        // closeCallback afterwards finds null.
        super.dismiss();
        this.okButton = null;
        this.closeCallback = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back key can't close it.
        setCancelable(false);
        // A failed lookup is printed and skipped; the touch listener is still attached below.
        try {
            this.okButton = findViewById(R.id.fe);
            this.cancelButton = findViewById(R.id.fd);
            this.cancelButton.setOnClickListener(new ClickableDialogDismissListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ScaleTouchListener().attach(this.okButton, new ButtonDialogCallback(this));
    }
}
