/*
 * Posts PositionEvent(0) to the default event bus on each click; the fragment passed in is not
 * kept.
 */
package app.gallery;

import android.view.View;

import app.analytics.PositionEvent;

import org.greenrobot.eventbus.EventBus;

public class PostEventClickListener implements View.OnClickListener {
    public PostEventClickListener(GalleryFragment galleryFragment) {
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new PositionEvent(0));
    }
}
