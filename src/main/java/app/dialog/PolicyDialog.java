/*
 * Centered, non-cancelable policy dialog. onCreate wires a link text to PolicyLinkClickListener
 * and a confirm view to PolicyConfirmClickListener. It then schedules ViewShowTask to animate the
 * confirm view 500 ms later. Each show also sends the policy_page_enter analytics event.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsManager;

public class PolicyDialog extends BaseDialog {
    public Activity activity;

    public PolicyDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.h3);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        // The back key cannot close it.
        setCancelable(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // If a lookup fails, the error is printed and the delayed animation is never scheduled.
        try {
            ((TextView) findViewById(R.id.wt)).setOnClickListener(new PolicyLinkClickListener(this));
            View confirmView = findViewById(R.id.be);
            confirmView.setOnClickListener(new PolicyConfirmClickListener(this));
            // The Handler binds to the Looper of the thread running onCreate, so the task runs on
            // that thread.
            new Handler().postDelayed(new ViewShowTask(this, confirmView), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        // Sent after super.show on every call, so showing the dialog twice logs two events.
        AnalyticsManager.instance.sendEvent("policy_page_enter");
    }
}
