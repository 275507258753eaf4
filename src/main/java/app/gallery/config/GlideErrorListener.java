package app.gallery.config;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import base.common.util.CommonUtils;

import c.d.a.n.s.r;
import c.d.a.r.h.i_2;

public class GlideErrorListener implements c.d.a.r.d_2 {
    public final String url;
    public final Context context;

    public GlideErrorListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }




    @Override
    public boolean a(@Nullable r e, Object model, i_2 target, boolean isFirstResource) {
        CommonUtils.reportLoadError(e, url, context);
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, i_2 target, c.d.a.n.a dataSource, boolean isFirstResource) {
        Bitmap bitmap =(Bitmap)resource;
        return false;
    }
}
