package i.a.a.a.d.a;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import i.a.a.a.d.a.b.c_2;
import i.a.a.a.d.a.b.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's common navigator: the adapter's titles in a horizontal, scrolling
 * row, with the indicator (if any) behind them. The first title starts selected; the pager's
 * events move the selection and report leaving and entering while scrolling.
 */
public class a extends FrameLayout implements i.a.a.a.c.a {
    private final HorizontalScrollView scrollView;
    private final LinearLayout titleRow;
    private final List<d_2> titles = new ArrayList<>();
    private i.a.a.a.d.a.b.a adapter;
    private boolean enablePivotScroll;
    private int selected = -1;
    private float lastScroll;

    public a(Context context) {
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

    public void setAdapter(i.a.a.a.d.a.b.a adapter) {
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
        c_2 indicator = adapter.b(context);
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(scrollView);
        int count = adapter.a();
        for (int index = 0; index < count; index++) {
            d_2 title = adapter.c(context, index);
            titles.add(title);
            titleRow.addView((View) title, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            title.a(index, count);
        }
        c(0);
    }

    @Override
    public void a(int state) {
        // The titles follow only the offsets and the selection.
    }

    @Override
    public void b(int position, float offset, int offsetPixels) {
        int count = titles.size();
        if (position < 0 || position >= count) {
            return;
        }
        float scroll = position + offset;
        boolean leftToRight = scroll > lastScroll;
        lastScroll = scroll;
        titles.get(position).b(position, count, offset, leftToRight);
        if (position + 1 < count) {
            titles.get(position + 1).d(position + 1, count, offset, leftToRight);
        }
    }

    @Override
    public void c(int position) {
        int count = titles.size();
        if (position == selected || position < 0 || position >= count) {
            return;
        }
        if (selected >= 0 && selected < count) {
            titles.get(selected).a(selected, count);
        }
        selected = position;
        titles.get(position).c(position, count);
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
