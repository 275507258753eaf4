/*
 * RxJava observer for the gallery list request that expects to be an app.gallery.GalleryObserver
 * at runtime and reaches its fragment through that cast. A delivered list builds the fragment's
 * tab layout, and if that throws, onError runs instead. onError logs the error and has the
 * fragment load its gallery config again.
 */
package app.gallery.config;

import android.util.Log;

import app.common.wrapper.WrapperProvider;
import app.common.wrapper.impl.DefaultWrapper;
import app.gallery.GalleryFragment;

import app.common.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;

/*
Retrofit 请求观察者
 */


public abstract class GalleryObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        try {
            // The cast throws ClassCastException unless the concrete subclass is
            // app.gallery.GalleryObserver; that exception is caught below and routed to onError.
            app.gallery.GalleryObserver observer = (app.gallery.GalleryObserver) this;
            List list = (List) t;
            CommonUtils.log("galleryConfig onCustomNext " + list.size());
            GalleryFragment fragment = observer.fragment;
            fragment.initTabLayout(list);
        } catch (Exception e) {
            Log.e("onNext error", "onNext error:" + e.getMessage());
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("", "--------------onError:" + e.getLocalizedMessage());
        Log.e("", "==============onError:" + e.getMessage());

        boolean isConfigError = e instanceof ConfigException;
        // This cast sits outside any try block, so here a wrong subclass throws out of onError
        // itself.
        app.gallery.GalleryObserver observer = (app.gallery.GalleryObserver) this;
        CommonUtils.log("galleryConfig  onCustomError");
        GalleryFragment fragment = observer.fragment;
        // The tabs of the bundled list are built again, so they stay in place.
        fragment.loadGalleryConfig();

        if (e instanceof IllegalStateException) {
            String msg = e.getMessage();
            if (msg != null && msg.length() != 0) {
                if (WrapperProvider.instance == null) {
                    WrapperProvider.instance = new DefaultWrapper();
                }
                Objects.requireNonNull(WrapperProvider.instance);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
