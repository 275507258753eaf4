package net.lucode.hackware.magicindicator.abs;

/**
 * Stand-in for MagicIndicator's navigator type: receives the pager's events.
 */
public interface IPagerNavigator {
    /** The pager's scroll state changed. */
    void onPageScrollStateChanged(int state);

    /** The pager scrolled: offset (0 to 1) past page position. */
    void onPageScrolled(int position, float offset, int offsetPixels);

    /** The pager selected page position. */
    void onPageSelected(int position);
}
