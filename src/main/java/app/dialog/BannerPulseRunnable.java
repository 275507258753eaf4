/*
 * Each time it runs, it plays a 3000 ms AppUtils animation on the banner dialog's card view.
 */
package app.dialog;

import app.util.AppUtils;

public class BannerPulseRunnable implements Runnable {
    public final BannerDialog banner;

    public BannerPulseRunnable(BannerDialog bannerDialog) {
        this.banner = bannerDialog;
    }

    @Override
    public void run() {
        AppUtils.animateView(banner.cardView, 3000);
    }
}
