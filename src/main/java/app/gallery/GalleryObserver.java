/*
 * Receives the background gallery fetch for its fragment; the completion callback does nothing.
 */
package app.gallery;

import com.calvofen.jesus.item.GalleryBean;

import java.util.List;

public class GalleryObserver extends app.gallery.config.GalleryObserver<List<GalleryBean>> {

    public final GalleryFragment fragment;

    public GalleryObserver(GalleryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onComplete() {

    }
}
