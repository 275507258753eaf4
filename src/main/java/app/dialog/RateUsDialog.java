/*
 * Builds a rating prompt from the message layout, with a title, a later button that only closes
 * the dialog, and a rate button. Rate stores the flag first, then opens the store, then closes the
 * dialog, so the flag is kept even if the user leaves the store page without rating.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.PrefUtils;

/**
 * Asks for a rating. Rating stores "p_is_rated_us" and opens the app's store page, in the web
 * browser when no store app takes the market link.
 */
public class RateUsDialog extends BaseDialog {
    public Activity activity;

    public RateUsDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dlg_message);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        // The window is centered here; its width is set in onCreate.
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The width spans the screen and the height wraps the text.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView title = findViewById(R.id.dlg_title);
        title.setText(R.string.dlg_rate_title);
        title.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.dlg_text)).setText(R.string.dlg_rate_text);
        TextView later = findViewById(R.id.dlg_cancel);
        later.setText(R.string.dlg_later);
        // Later closes the dialog without touching p_is_rated_us.
        later.setOnClickListener(v -> dismiss());
        TextView rate = findViewById(R.id.dlg_ok);
        rate.setText(R.string.dlg_rate_now);
        rate.setOnClickListener(v -> {
            PrefUtils.putBoolean(activity, "p_is_rated_us", true);
            openStore();
            dismiss();
        });
    }

    public final void openStore() {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
