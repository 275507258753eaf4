package app.gallery;

import android.view.View;

import app.analytics.PositionEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * The fragment argument is not kept. Every click posts a PositionEvent with value 1.
 */
public class PostEventClickListener2 implements View.OnClickListener  {
    public PostEventClickListener2(ArtListFragment artListFragment) {
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new PositionEvent(1));
    }
}
