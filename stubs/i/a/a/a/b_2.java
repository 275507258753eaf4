package i.a.a.a;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Stand-in for MagicIndicator's pager binding: passes a ViewPager's events on to the indicator.
 */
public class b_2 implements ViewPager.OnPageChangeListener {
    public final MagicIndicator indicator;

    public b_2(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        indicator.b(position, offset, offsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.c(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.a(state);
    }
}
