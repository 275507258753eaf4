/*
 * Supplies the tab titles for a CommonNavigator on ProgressTabFragment, with one title view per
 * map entry. Each title view is restyled when selected or deselected. Tapping a title moves the
 * host's viewPager to that tab.
 */
package app.gallery;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TabTitleAdapter extends CommonNavigatorAdapter {
    /**
     * Read with titles.get(index), so keys must be Integer positions from 0 to size - 1 for every
     * title to be found.
     */
    public final Map titles;
    public final ProgressTabFragment host;

    public TabTitleAdapter(ProgressTabFragment host, Map titles) {
        this.host = host;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null map gives zero tabs.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView levelTitleView = new CommonPagerTitleView(context);
        levelTitleView.setContentView(R.layout.ep);

        final TextView textView = levelTitleView.findViewById(androidx.media.R.id.title);
        // The int index autoboxes to Integer for the lookup, so a map keyed by any other type
        // returns null here.
        textView.setText((CharSequence) titles.get(index));

        levelTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                // Deselected titles get colour ho and no background; selected ones, below, get
                // colour hp over drawable sk.
                textView.setTextColor(context.getResources().getColor(R.color.ho));
                textView.setBackgroundResource(0);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                textView.setTextColor(context.getResources().getColor(R.color.hp));
                textView.setBackgroundResource(R.drawable.sk);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });

        levelTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each view captures its own index, so a tap always moves the pager to the page
                // this title was built for.
                host.viewPager.setCurrentItem(index);
            }
        });

        return levelTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null leaves the navigator without an indicator view.
        return null;
    }
}
