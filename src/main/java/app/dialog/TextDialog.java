/*
 * Centered dialog with ok and cancel texts; it keeps the default cancelable setting, so the back
 * key may close it. Both texts use ScaleTouchListener: TextDialogOkCallback calls
 * callback.onConfirm and TextDialogCancelCallback calls callback.onCancel, and each dismisses 100
 * ms later.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.callback.ActionListener;
import app.touch.ScaleTouchListener;

public class TextDialog extends BaseDialog implements View.OnClickListener {
    public TextView okText;
    public TextView cancelText;
    public ActionListener callback;

    public TextDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.bo);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        // After closing, references are cleared so later release callbacks find no callback.
        super.dismiss();
        this.okText = null;
        this.cancelText = null;
        this.callback = null;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full width, with the height wrapping the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content view set in the constructor must hold both text views, as these lookups are
        // not guarded.
        this.okText = findViewById(R.id.iz);
        this.cancelText = findViewById(R.id.iy);
        new ScaleTouchListener().attach(this.okText, new TextDialogOkCallback(this));
        new ScaleTouchListener().attach(this.cancelText, new TextDialogCancelCallback(this));
    }

    @Override
    public void show() {
        super.show();
    }
}
