/*
 * Forwards the progress pager's scroll, selection and state changes to the ProgressTabFragment
 * indicator so the tab strip follows swipes. Scroll and selection events are dropped while the
 * indicator has no navigator; state changes go to the indicator itself.
 */
package app.gallery;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    /**
     * Read on every event, so fragment.indicator must be set before the pager moves.
     */
    public final ProgressTabFragment fragment;

    public IndicatorPageListener(ProgressTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        final IPagerNavigator navigator = this.fragment.indicator.getNavigator();
        if (navigator != null) {
            navigator.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        final IPagerNavigator navigator = fragment.indicator.getNavigator();
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        fragment.indicator.onPageScrollStateChanged(state);

    }
}
