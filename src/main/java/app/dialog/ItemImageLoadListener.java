/*
 * Glide request listener for ItemDialog's icon; it only prints load failures.
 */
package app.dialog;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Icon load result of ItemDialog. A failure is printed and Glide then shows the error drawable.
 */
public class ItemImageLoadListener implements RequestListener<Drawable> {
    public ItemImageLoadListener(ItemDialog itemDialog) {
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (e != null) {
            e.printStackTrace();
        }
        // Returning false leaves the target to Glide, so the failure is handled as if no listener
        // were set.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // false again, so Glide sets the loaded drawable on the target itself.
        return false;
    }
}
