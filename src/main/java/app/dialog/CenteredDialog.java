/*
 * Full-screen, non-cancelable dialog centered in its window that reports its outcome through the
 * callback field. One view dismisses it via ResultDismissListener, and releasing the other
 * triggers RewardVideoCallback. DialogAdCaller reports ad outcomes through callback and then
 * dismisses this dialog, so callback must be set before an ad closes.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.touch.ScaleTouchListener;

public class CenteredDialog extends BaseDialog {
    public BaseDialog.ResultListener callback;
    public Activity activity;

    public CenteredDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.b_);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not cancelable, so back presses do not close it without a result being reported.
        setCancelable(false);
        findViewById(R.id.n7).setOnClickListener(new ResultDismissListener(this));
        new ScaleTouchListener().attach(findViewById(R.id.i9), new RewardVideoCallback(this));
    }
}
