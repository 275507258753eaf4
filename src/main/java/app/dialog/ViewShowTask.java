/*
 * Runnable that animates one view through CommonUtils.animateView with 2500 as its argument;
 * PolicyDialog posts it 500 ms after onCreate.
 */
package app.dialog;

import android.view.View;

import app.common.CommonUtils;

public class ViewShowTask implements Runnable {
    public final View view;

    public ViewShowTask(PolicyDialog policyDialog, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        CommonUtils.animateView(this.view, 2500);
    }
}
