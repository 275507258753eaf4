/*
 * Glide bitmap listener that reports failed loads together with the requested url and Context, and
 * otherwise leaves Glide's own handling unchanged.
 */
package app.gallery.config;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import app.common.CommonUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideErrorListener implements RequestListener<Bitmap> {
    public final String url;
    public final Context context;

    public GlideErrorListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }




    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        CommonUtils.reportLoadError(e, url, context);
        // Returning false lets Glide go on to notify the target, so any error drawable still
        // shows.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide deliver the bitmap to the target as usual.
        return false;
    }
}
