package app.gallery.config;

import android.util.Log;

import app.common.wrapper.WrapperProvider;
import app.common.wrapper.impl.DefaultWrapper;
import app.gallery.GalleryFragment;
import app.gallery.ui.GalleryListObserver;

import base.common.util.CommonUtils;

import e.b.i_2;

import java.util.List;
import java.util.Objects;

/*
Retrofit 请求观察者
 */


public abstract class GalleryObserver<T> implements i_2<T> {

    @Override
    public void b(T t) {//onNext
        try {
            GalleryListObserver observer = (GalleryListObserver) this;
            List list = (List) t;
            CommonUtils.log("galleryConfig onCustomNext " + list.size());
            GalleryFragment fragment = observer.fragment;
            fragment.showGalleries(list);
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
        GalleryListObserver observer = (GalleryListObserver) this;
        CommonUtils.log("galleryConfig  onCustomError");
        GalleryFragment fragment = observer.fragment;
        fragment.onLoadError();

        if (e instanceof IllegalStateException) {
            String msg = e.getMessage();
            if (msg != null && msg.length() != 0) {
                // Creates the shared wrapper if none is set yet.
                if (WrapperProvider.instance == null) {
                    WrapperProvider.instance = new DefaultWrapper();
                }
                Objects.requireNonNull(WrapperProvider.instance);
                Objects.requireNonNull(null);
                throw null;
            }
        }
    }

    @Override
    public void a(e.b.n.b_2 d) {

    }
}
