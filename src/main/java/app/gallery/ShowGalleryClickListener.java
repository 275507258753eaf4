/*
 * Each click posts PositionEvent(1) on the default EventBus; the fragment passed to the
 * constructor is not stored.
 */
package app.gallery;

import android.view.View;

import app.analytics.PositionEvent;
import org.greenrobot.eventbus.EventBus;

public class ShowGalleryClickListener implements View.OnClickListener  {
    public ShowGalleryClickListener(ArtListFragment artListFragment) {
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new PositionEvent(1));
    }
}
