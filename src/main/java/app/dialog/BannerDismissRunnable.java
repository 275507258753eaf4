/*
 * Delayed task that dismisses the banner dialog it holds when run; BannerClickListener posts it
 * two seconds after a tap.
 */
package app.dialog;

public class BannerDismissRunnable implements Runnable {
    public final BannerDialog banner;

    public BannerDismissRunnable(BannerDialog bannerDialog) {
        this.banner = bannerDialog;
    }

    @Override
    public void run() {
        this.banner.dismiss();
    }
}
