package app.dialog;

import app.util.AppUtils;

public class DelayedToastRunnable implements Runnable {
    public final BannerDialog banner;

    public DelayedToastRunnable(BannerDialog bannerDialog) {
        this.banner = bannerDialog;
    }

    @Override
    public void run() {
        AppUtils.animateView(banner.cardView, 3000);
    }
}
