/*
 * Gives a FragmentPagerAdapter a fixed list of four fragments, all created once in the
 * constructor. Positions therefore never change, and getItem returns the same instance for a
 * position each time.
 */
package app.painting.main.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gallery.GalleryFragment;
import app.gallery.LazyFragment;
import app.gallery.MoreAppsFragment;
import app.gallery.ProgressTabFragment;
import app.gallery.SubscribeDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's four pages: subscription (0), gallery (1), My Art (2) and more apps (3).
 * lazyFragment is the page currently shown.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public final List<LazyFragment> fragments = new ArrayList<>();
    /**
     * This stays null until the pager first calls setPrimaryItem.
     */
    public LazyFragment lazyFragment;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        // The order of these adds sets the page index, so moving one changes which page each
        // position shows.
        fragments.add(new SubscribeDialogFragment());
        fragments.add(new GalleryFragment());
        fragments.add(new ProgressTabFragment());
        fragments.add(new MoreAppsFragment());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast holds because every entry in fragments is a LazyFragment.
        lazyFragment = (LazyFragment) object;
    }
}
