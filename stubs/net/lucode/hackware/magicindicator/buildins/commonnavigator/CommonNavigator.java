package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's common navigator: the adapter's titles in a horizontal, scrolling
 * row, with the indicator (if any) behind them. The first title starts selected; the pager's
 * events move the selection and report leaving and entering while scrolling.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView scrollView;
    private final LinearLayout titleRow;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private boolean enablePivotScroll;
    private int selected = -1;
    private float lastScroll;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(titleRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * With pivot scroll on, the selected title is scrolled to the middle.
     */
    public void setEnablePivotScroll(boolean enable) {
        this.enablePivotScroll = enable;
    }

    /**
     * Builds at once and does not watch the adapter, while the library's navigator registers an
     * observer and rebuilds when the adapter reports a change.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    private void build() {
        removeAllViews();
        titleRow.removeAllViews();
        titles.clear();
        selected = -1;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        IPagerIndicator indicator = adapter.getIndicator(context);
        // The indicator is only added here and never gets the pager's events, which the library's
        // navigator passes on to it.
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(scrollView);
        int count = adapter.getCount();
        for (int index = 0; index < count; index++) {
            IPagerTitleView title = adapter.getTitleView(context, index);
            titles.add(title);
            titleRow.addView((View) title, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            title.onDeselected(index, count);
        }
        onPageSelected(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The titles follow only the offsets and the selection.
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        int count = titles.size();
        if (position < 0 || position >= count) {
            return;
        }
        float scroll = position + offset;
        boolean leftToRight = scroll > lastScroll;
        lastScroll = scroll;
        titles.get(position).onLeave(position, count, offset, leftToRight);
        if (position + 1 < count) {
            titles.get(position + 1).onEnter(position + 1, count, offset, leftToRight);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = titles.size();
        if (position == selected || position < 0 || position >= count) {
            return;
        }
        if (selected >= 0 && selected < count) {
            titles.get(selected).onDeselected(selected, count);
        }
        selected = position;
        titles.get(position).onSelected(position, count);
        if (enablePivotScroll) {
            final View title = (View) titles.get(position);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scrollView.getWidth() / 2, 0);
                }
            });
        }
    }
}
