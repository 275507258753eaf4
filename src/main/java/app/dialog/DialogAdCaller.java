/*
 * Forwards ad outcomes to a CenteredDialog's callback and then dismisses that dialog.
 */
package app.dialog;

import android.coloring.tm.monetize.MediationCaller;

public class DialogAdCaller extends MediationCaller {
    public final CenteredDialog dialog;

    public DialogAdCaller(CenteredDialog centeredDialog) {
        this.dialog = centeredDialog;
    }

    @Override
    public void onAdClosed(String adPlacement, int result) {
        super.onAdClosed(adPlacement, result);
        // A close result of 1 reports code 2 to the callback; any other result reports 0.
        if (result == 1) {
            dialog.callback.onResult(2, null);
        } else {
            dialog.callback.onResult(0, null);
        }
        dialog.dismiss();
    }

    @Override
    public void onAdImpression(String adPlacement) {
        // An impression alone reports 0 and dismisses the dialog.
        super.onAdImpression(adPlacement);
        dialog.callback.onResult(0, null);
        dialog.dismiss();
    }
}
