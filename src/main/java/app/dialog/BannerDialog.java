/*
 * Shows a non-cancelable promotional banner whose image is fetched from the resource host under
 * the tracking id, with three bullet lines and a call-to-action label. Two seconds after creation
 * a BannerPulseRunnable is posted with the dialog. The close view dismisses through dismissSafely,
 * and a tap on the card goes to BannerClickListener, which opens the link built from linkData and
 * schedules dismissal. The tracking id and link data are fixed at construction and read by those
 * listeners.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calvofen.config.RequestClient;

import app.gallery.config.GlideErrorListener;
import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class BannerDialog extends BaseDialog {
    public CardView cardView;
    public final Context context;
    public final String linkData;
    public final String trackingId;
    public WebView webView;

    /**
     * id becomes trackingId, used for both the image path and the click event; data becomes
     * linkData, the pipe-separated string the click listener splits.
     */
    public BannerDialog(Context context, String id, String data) {
        super(context);
        linkData = data;
        trackingId = id;
        this.context = context;
    }

    /**
     * Prefixes the resource string with a dash and a space, so a string "More pics" becomes "-
     * More pics".
     */
    public final String formatItem(int resId) {
        return String.format("- %s", new Object[]{context.getString(resId)});
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * type and msg are ignored; the call only dismisses.
     */
    public static void dismissSafely(BannerDialog bannerDialog, int type, String msg) {
        bannerDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bb);
        setCancelable(false);
        View closeView = findViewById(R.id.hx);
        webView = findViewById(R.id.nr);
        cardView = findViewById(R.id.be);
        ((TextView) findViewById(R.id.fg)).setText(R.string.coloring_now);
        new Handler().postDelayed(new BannerPulseRunnable(this), 2000);
        closeView.setOnClickListener(new DismissBannerClickListener(this));
        cardView.setOnClickListener(new BannerClickListener(this));
        ImageView img = findViewById(R.id.hw);
        // The URL joins resourceHost, trackingId and banner.png; the same drawable serves as
        // placeholder and error image, so a failed load still shows it.
        String url = RequestClient.buildUrl(new String[]{RequestClient.resourceHost, trackingId, "banner.png"});
        RequestBuilder<Bitmap> request = Glide.with(img).asBitmap().placeholder(R.drawable.fe).error(R.drawable.fe);
        request.listener(new GlideErrorListener(url, context));
        request.load(url);
        request.into(img);
        TextView morePicsText = findViewById(R.id.hj);
        TextView moreFeatureText = findViewById(R.id.hk);
        TextView coloringFreeText = findViewById(R.id.hl);
        morePicsText.setText(formatItem(R.string.more_pics));
        moreFeatureText.setText(formatItem(R.string.more_feature));
        coloringFreeText.setText(formatItem(R.string.coloring_free));
    }

    @Override
    public void show() {
        super.show();
    }
}
