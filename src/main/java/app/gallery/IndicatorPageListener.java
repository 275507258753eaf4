package app.gallery;

import androidx.viewpager.widget.ViewPager;

/**
 * Passes pager scroll offsets, selection and scroll state on to the fragment's indicator. It reads
 * fragment.indicator on every callback, so the indicator must be assigned first.
 */
public class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    public final ProgressTabFragment fragment;

    public IndicatorPageListener(ProgressTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        final i.a.a.a.c.a navigator = this.fragment.indicator.b;
        // Navigator calls are skipped while no navigator is set.
        if (navigator != null) {
            ((i.a.a.a.d.a.a) navigator).b(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        final i.a.a.a.c.a navigator = fragment.indicator.b;
        if (navigator != null) {
            ((i.a.a.a.d.a.a) navigator).c(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        fragment.indicator.a(state);

    }
}
