/*
 * Handles a tap on the banner card by scheduling the banner's dismissal two seconds later, then
 * opening the link described by linkData and logging the click.
 */
package app.dialog;

import android.os.Handler;
import android.view.View;

import app.util.EventUtils;

public class BannerClickListener implements View.OnClickListener {
    public final BannerDialog banner;

    public BannerClickListener(BannerDialog bannerDialog) {
        this.banner = bannerDialog;
    }

    @Override
    public void onClick(View view) {
        try {
            new Handler().postDelayed(new BannerDismissRunnable(this.banner), 2000);
            // The pipe is escaped because split takes a regex; with fewer than two parts nothing
            // opens or is logged, but the dismissal still fires.
            String[] split = this.banner.linkData.split("\\|");
            if (split.length >= 2) {
                EventUtils.openLink(this.banner.context, this.banner.webView, split[0], split[1]);
                this.banner.getContext();
                EventUtils.logEventWithParam("track_link_click", this.banner.trackingId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
