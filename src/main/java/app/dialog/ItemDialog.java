/*
 * Centered, non-cancelable dialog for one MoreData item. onCreate shows the item's name and loads
 * its icon with Glide from a URL built from that name. A release on the container calls
 * callback.onConfirm through ItemDialogCloseCallback and dismisses after 100 ms. A click on
 * imageView dismisses through DismissItemDialogClickListener.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.ActionListener;
import app.touch.ScaleTouchListener;

import app.config.AppConfig;

import com.calvofen.config.RequestClient;
import com.calvofen.jesus.item.MoreData;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ItemDialog extends BaseDialog implements DismissibleDialog {
    public ActionListener callback;
    public LinearLayout container;
    public ImageView imageView;
    /**
     * Set once in the constructor and read in onCreate, so it must not be null when the dialog is
     * first shown.
     */
    public MoreData item;

    public ItemDialog(Context context, String name, MoreData moreData) {
        super(context);
        setContentView(R.layout.b7);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Gravity is applied at construction; onCreate later widens the window to full width.
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        this.item = moreData;
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        // Unlike the other dialogs here, references are cleared before super.dismiss runs.
        this.container = null;
        this.callback = null;
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Any failure in the lookups or the load setup is printed, and onCreate carries on to the
        // listeners below.
        try {
            this.container = findViewById(R.id.n0);
            this.imageView = findViewById(R.id.ms);
            ((TextView) findViewById(R.id.ug)).setText(this.item.getName());
            // The icon URL is derived from the item's name alone.
            String url = RequestClient.buildIconUrl(this.item.getName());
            // Glide.with(view) ties the load to the lifecycle of the screen that hosts that view.
            RequestBuilder<Drawable> request = Glide.with(findViewById(androidx.media.R.id.icon)).load(url);
            request.listener(new ItemImageLoadListener(this));
            // The same drawable serves as placeholder while loading and as fallback on error;
            // corners are rounded by AppConfig.cornerRadius pixels.
            request.error(R.drawable.fe).placeholder(R.drawable.fe)
                    .transform(new RoundedCorners(AppConfig.cornerRadius)).into((ImageView) findViewById(androidx.media.R.id.icon));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ScaleTouchListener().attach(this.container, new ItemDialogCloseCallback(this));
        this.imageView.setOnClickListener(new DismissItemDialogClickListener(this));
    }
}
