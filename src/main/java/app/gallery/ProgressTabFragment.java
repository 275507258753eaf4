/*
 * Hosts a two-page pager with a tab strip and a button that opens SettingsDialog. Views are built
 * only on the lazy load, the first time the fragment is visible with a view, and a reward ad is
 * requested then if none is ready. Each time the fragment becomes visible it asks its child pages
 * to refresh through onTabChanged(3).
 */
package app.gallery;

import adult.coloring.paint.by.number.oil.painting.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import ads.AdConfig;
import app.adapter.ProgressPagerAdapter;
import app.dialog.SettingsDialog;
import app.monetize.AdManager;

import java.util.LinkedHashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ProgressTabFragment extends LazyFragment {
    /**
     * Root view from onCreateView; initViews finds every child in it.
     */
    public View contentView;
    public ViewPager viewPager;
    public ImageView helpButton;
    public ProgressPagerAdapter pagerAdapter;
    public MagicIndicator indicator;

    @Override
    public void onLazyLoad() {
        this.initViews();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // LazyFragment calls onLazyLoad before the first onVisibleChanged(true), so viewPager is
        // set by the time refreshTabFragments reads it.
        if (visible) {
            new Bundle();
            this.refreshTabFragments();
        }
    }

    /**
     * Reached only through onLazyLoad, so it runs once per view and again for a recreated view.
     */
    private void initViews() {
        this.viewPager = contentView.findViewById(R.id.ka);
        indicator = contentView.findViewById(R.id.nx);


        // LinkedHashMap keeps insertion order, so page 0 and page 1 titles reach the adapter and
        // tab strip in that order.
        Map<Integer, String> titles = new LinkedHashMap<>();
        titles.put(0, this.getActivity().getResources().getString(R.string.tag_in_progress));
        titles.put(1, this.getActivity().getResources().getString(R.string.tag_in_completed));

        this.pagerAdapter = new ProgressPagerAdapter(this.getChildFragmentManager(), this.getActivity(), titles);
        this.viewPager.setAdapter(this.pagerAdapter);
        // A limit of 3 exceeds the two pages, so both stay created once built.
        this.viewPager.setOffscreenPageLimit(3);

        this.pagerAdapter.notifyDataSetChanged();
        this.helpButton = contentView.findViewById(R.id.mu);
        this.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsDialog dialog = new SettingsDialog(getActivity());
                dialog.show();
            }
        });

        if (!AdManager.isRewardReady(AdConfig.rewardAdId)) {
            AdManager.loadReward(getActivity(), AdConfig.rewardAdId);
        }

        viewPager.addOnPageChangeListener(new IndicatorPageListener(this));
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setEnablePivotScroll(true);
        navigator.setAdapter(new TabTitleAdapter(this, titles));
        indicator.setNavigator(navigator);

        ViewPagerHelper.bind(this.indicator, this.viewPager);
        this.viewPager.setCurrentItem(0);
    }

    private void refreshTabFragments() {
        LazyFragment first;
        LazyFragment second;

        // With the two titles built here index 2 is not a page, so the else branch runs and
        // notifies pages 0 and 1, skipping any the adapter returns as null.
        if (this.viewPager.getCurrentItem() == 2 && pagerAdapter != null) {
            first = pagerAdapter.getFragment(2);

            if (first != null) {
                first.onTabChanged(3);
            }
        } else if (pagerAdapter != null) {
            first = pagerAdapter.getFragment(0);
            second = pagerAdapter.getFragment(1);
            if (first != null) {
                first.onTabChanged(3);
            }

            if (second != null) {
                second.onTabChanged(3);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.bw, container, false);
        return contentView;
    }

    @Override
    public void onTabChanged(int position) {
    }
}
