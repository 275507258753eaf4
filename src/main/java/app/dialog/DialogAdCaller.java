package app.dialog;

import android.coloring.tm.monetize.MediationCaller;

public class DialogAdCaller extends MediationCaller {
    public final CenteredDialog dialog;

    public DialogAdCaller(CenteredDialog centeredDialog) {
        this.dialog = centeredDialog;
    }

    @Override
    public void onAdClosed(String adType, int adFormat) {
        super.onAdClosed(adType, adFormat);
        if (adFormat == 1) {
            dialog.callback.onResult(2, null);
        } else {
            dialog.callback.onResult(0, null);
        }
        dialog.dismiss();
    }

    @Override
    public void onAdImpression(String str) {
        super.onAdImpression(str);
        dialog.callback.onResult(0, null);
        dialog.dismiss();
    }
}
