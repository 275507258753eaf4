/*
 * Reuses the message layout as a policy notice. It shows the privacy title, sets the policy text,
 * hides the cancel button and lets OK close the dialog.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Centered dialog that shows the privacy policy text with one OK button.
 */
public class AlertDialogView extends BaseDialog {
    public Activity activity;

    public AlertDialogView(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dlg_message);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        // Centers the window; the width is set later, in onCreate.
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Spans the screen width while the height wraps the text.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView title = findViewById(R.id.dlg_title);
        title.setText(R.string.settings_privacy);
        title.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.dlg_text)).setText(R.string.dlg_policy_text);
        // With cancel gone, OK is the one button left; the back key still closes the dialog unless
        // it was made non-cancelable.
        findViewById(R.id.dlg_cancel).setVisibility(View.GONE);
        findViewById(R.id.dlg_ok).setOnClickListener(v -> dismiss());
    }
}
