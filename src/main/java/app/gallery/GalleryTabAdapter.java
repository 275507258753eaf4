/*
 * Supplies the gallery tab strip: one title view per category and no indicator view. Each title
 * shows the category name, restyles itself through TitleColorListener when selection changes, and
 * moves the pager to its page when clicked.
 */
package app.gallery;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvofen.jesus.item.GalleryBean;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class GalleryTabAdapter extends CommonNavigatorAdapter {
    /**
     * The category list shared with the pager; elements are cast to GalleryBean when read.
     */
    public final List galleryList;
    public final GalleryFragment fragment;

    public GalleryTabAdapter(GalleryFragment fragment, List list) {
        this.fragment = fragment;
        this.galleryList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero tabs.
        return this.galleryList == null ? 0 : this.galleryList.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator view is supplied; selection shows only through title styling.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView title = new CommonPagerTitleView(context);
        title.setContentView(R.layout.bz);
        // Title and icon ids come from androidx.media's R class, so the inflated layout must carry
        // those ids or setText fails on null.
        TextView titleText = title.findViewById(androidx.media.R.id.title);
        titleText.setText(((GalleryBean) this.galleryList.get(index)).name);
        ImageView imageView = title.findViewById(androidx.media.R.id.icon);
        title.setOnPagerTitleChangeListener(new TitleColorListener(this, titleText, context, imageView));
        title.setOnClickListener(new TabClickListener(this, index));
        return title;
    }
}
