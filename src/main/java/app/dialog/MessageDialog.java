/*
 * Centered, cancelable dialog that shows one message string, with a close control and press
 * scaling on its content area and OK button. The constructor sets the layout and gravity and
 * stores the message. onCreate runs later: it widens the window, looks up the views and binds
 * their handlers. dismiss drops the view references.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.touch.ScaleTouchListener;

public class MessageDialog extends BaseDialog {
    public String message;
    public DialogCallback callback;
    public LinearLayout contentLayout;
    public Button okButton;

    public MessageDialog(Activity activity, String msg) {
        super(activity);
        setContentView(R.layout.h2);
        // The gravity change is made on the window's attribute object and takes effect only once
        // setAttributes writes it back.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        this.message = msg;

        // 支持返回键取消
        this.setCancelable(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        contentLayout = null;
        okButton = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the size here, after the content view exists, makes the dialog span the screen
        // width and fit its content height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentLayout = findViewById(R.id.n7);
        okButton = findViewById(R.id.fm);

        findViewById(R.id.gl).setOnClickListener(new CloseClickListener(this));

        TextView msgView = findViewById(com.applovin.sdk.R.id.message);
        // A null or empty message leaves the text from the layout unchanged.
        if (!TextUtils.isEmpty(message)) {
            msgView.setText(message);
        }
        // Each view gets its own ScaleTouchListener, so a release on the content area and a
        // release on the OK button go to different callbacks.
        new ScaleTouchListener().attach(contentLayout, new ContentReleaseCallback(this));
        new ScaleTouchListener().attach(okButton, new OkReleaseCallback(this));

    }
}
