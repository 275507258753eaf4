/*
 * Centered two-choice dialog whose left and right text views scale on touch and pass their release
 * to callbacks built from this dialog. The caller sets the public listener before show. dismiss
 * clears the listener and both view references.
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

public class OptionDialog extends BaseDialog implements View.OnClickListener {

    public TextView leftView;
    public TextView rightView;
    public ActionListener listener;

    public OptionDialog(Context context, String text) {
        super(context);

        this.setContentView(R.layout.g5);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // After this runs, listener is null, so code that reaches the listener after dismissal
        // must check for null.
        super.dismiss();
        leftView = null;
        rightView = null;
        listener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizing is applied here, after the content view exists, so the window spans the screen
        // width and wraps its content height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        leftView = findViewById(R.id.iz);
        rightView = findViewById(R.id.iy);

        // The two views are bound to different callbacks, and both callbacks receive this dialog.
        new ScaleTouchListener().attach(leftView, new RewardDialogCloseCallback(this));
        new ScaleTouchListener().attach(rightView, new RewardDialogCancelCallback(this));
    }

    @Override
    public void show() {
        super.show();
    }
}
