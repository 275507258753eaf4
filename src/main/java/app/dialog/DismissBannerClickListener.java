/*
 * Close-button handler that dismisses its banner through BannerDialog.dismissSafely, whose type
 * and message arguments are unused.
 */
package app.dialog;

import android.view.View;

public class DismissBannerClickListener implements View.OnClickListener {
    public final BannerDialog banner;

    public DismissBannerClickListener(BannerDialog bannerDialog) {
        this.banner = bannerDialog;
    }

    @Override
    public void onClick(View view) {
        BannerDialog.dismissSafely(this.banner, 0, "");
    }
}
