package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Stand-in for MagicIndicator's navigator adapter: supplies the titles and the indicator.
 */
public abstract class CommonNavigatorAdapter {
    /** The number of titles. */
    public abstract int getCount();

    /** The indicator drawn behind the titles (a View), or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** The title view (a View) at index. */
    public abstract IPagerTitleView getTitleView(Context context, int index);
}
