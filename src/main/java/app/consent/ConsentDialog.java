/*
 * Shows the consent question in the shared message layout with a yes button and a no button. Each
 * button closes the dialog and hands the choice to the ConsentCallback.
 */
package app.consent;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

/**
 * Asks whether ads may use the device's data. The back key closes it without a choice only when
 * it was opened from the settings.
 */
public class ConsentDialog extends BaseDialog {
    public Activity activity;
    public ConsentCallback callback;

    public ConsentDialog(@NonNull Activity activity, boolean fromSettings, ConsentCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        setContentView(R.layout.dlg_message);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        // With fromSettings false, neither the back key nor a tap outside closes it, so only the
        // two buttons do.
        setCancelable(fromSettings);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Makes the window as wide as the screen; the height follows the message.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.dlg_text)).setText(R.string.dlg_consent_text);
        TextView no = findViewById(R.id.dlg_cancel);
        no.setText(R.string.dlg_consent_no);
        no.setOnClickListener(v -> choose(false));
        TextView yes = findViewById(R.id.dlg_ok);
        yes.setText(R.string.dlg_consent_yes);
        yes.setOnClickListener(v -> choose(true));
    }

    public final void choose(boolean granted) {
        // The dialog closes first, then the callback stores the choice. With a null callback the
        // dialog just closes.
        dismiss();
        if (callback != null) {
            callback.onConsent(granted);
        }
    }
}
