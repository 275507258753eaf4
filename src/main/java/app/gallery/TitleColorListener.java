package app.gallery;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvofen.jesus.item.GalleryBean;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Styles one tab title: onDeselected sets colour e0 and icon ln, onSelected sets colour e1 and
 * icon lo. onLeave and onEnter ignore transition progress, so each change is immediate.
 */
public class TitleColorListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
    public final TextView titleView;
    public final Context context;
    public final ImageView iconView;
    public final GalleryTabAdapter tabAdapter;

    public TitleColorListener(GalleryTabAdapter adapter, TextView textView, Context context, ImageView imageView) {
        this.titleView = textView;
        this.context = context;
        this.iconView = imageView;
        this.tabAdapter = adapter;
    }

    @Override
    public void onDeselected(int index, int total) {
        titleView.setTextColor(this.context.getResources().getColor(R.color.e0));

        // the tab name is still read, but every tab gets the same icon
        String name = ((GalleryBean) this.tabAdapter.galleryList.get(index)).name;
        // index must be within galleryList, and a null name throws here before the icon is set.
        name.hashCode();
        this.iconView.setImageResource(R.drawable.ln);
    }

    @Override
    public void onLeave(int index, int total, float leavingPercent, boolean leftToRight) {
    }

    @Override
    public void onSelected(int index, int total) {
        titleView.setTextColor(this.context.getResources().getColor(R.color.e1));

        String name = ((GalleryBean) this.tabAdapter.galleryList.get(index)).name;
        name.hashCode();
        this.iconView.setImageResource(R.drawable.lo);
    }

    @Override
    public void onEnter(int index, int total, float enteringPercent, boolean leftToRight) {
    }
}
