package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.callback.ActionListener;
import app.touch.ScaleTouchListener;

/**
 * Centered OK/cancel text dialog. Both buttons act through scale-touch releases, not through this
 * onClick.
 */
public class TextDialog extends BaseDialog implements View.OnClickListener {
    public TextView okText;
    public TextView cancelText;
    public ActionListener callback;

    public TextDialog(Context context, String str) {
        super(context);
        setContentView(R.layout.bo);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = 17;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        // The fields are cleared after the platform dismiss, so a later release finds no callback.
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
        // -1, -2 means full width, with the height wrapping the content.
        getWindow().setLayout(-1, -2);
        this.okText = (TextView) findViewById(R.id.iz);
        this.cancelText = (TextView) findViewById(R.id.iy);
        new ScaleTouchListener().attach(this.okText, new TextDialogOkCallback(this));
        new ScaleTouchListener().attach(this.cancelText, new TextDialogCancelCallback(this));
    }

    @Override
    public void show() {
        super.show();
    }
}
