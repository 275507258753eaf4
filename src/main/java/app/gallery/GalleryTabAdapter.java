package app.gallery;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvofen.jesus.item.GalleryBean;

import java.util.List;

/**
 * Supplies the indicator's titles from galleryList. A null list gives zero tabs.
 */
public class GalleryTabAdapter extends i.a.a.a.d.a.b.a {
    public final List galleryList;
    public final GalleryFragment fragment;

    public GalleryTabAdapter(GalleryFragment fragment, List list) {
        this.fragment = fragment;
        this.galleryList = list;
    }

    @Override
    public int a() {
        return this.galleryList == null ? 0 : this.galleryList.size();
    }

    @Override
    public i.a.a.a.d.a.b.c_2 b(Context context) {
        return null;
    }

    @Override
    public i.a.a.a.d.a.b.d_2 c(Context context, int index) {
        // Each title inflates layout bz and is filled from the GalleryBean at index. The layout
        // must contain the androidx.media title and icon ids. Colour and click listeners are
        // created per title and capture index.
        i.a.a.a.d.a.d.a title = new i.a.a.a.d.a.d.a(context);
        title.setContentView(R.layout.bz);
        TextView titleText = title.findViewById(androidx.media.R.id.title);
        titleText.setText(((GalleryBean) this.galleryList.get(index)).name);
        ImageView imageView = title.findViewById(androidx.media.R.id.icon);
        title.setOnPagerTitleChangeListener(new TitleColorListener(this, titleText, context, imageView));
        TabClickListener click = new TabClickListener(this, index);
        title.setOnClickListener(click);
        return title;
    }
}
