/*
 * Builds one ArtListFragment for each key of the titles map and passes the key as its "index"
 * argument. These fragments are the pager's pages. The pages are made once, in the constructor,
 * and kept in list order, which follows the map's key iteration order.
 */
package app.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gallery.ArtListFragment;
import app.gallery.LazyFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * My Art's pages: one ArtListFragment per title, its "index" being the title's key (0 in
 * progress, 1 completed).
 */
public class ProgressPagerAdapter extends FragmentPagerAdapter {
    public final List<LazyFragment> fragments = new ArrayList<>();

    public ProgressPagerAdapter(FragmentManager fm, Activity activity, Map<Integer, String> titles) {
        super(fm);
        // A map that iterates 0 and then 1 puts the in-progress page at position 0 and the
        // completed page at position 1.
        for (Integer index : titles.keySet()) {
            ArtListFragment fragment = new ArtListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    /**
     * The page at index, or null when there is none.
     */
    public LazyFragment getFragment(int index) {
        // An out-of-range position, such as -1 or 2 with two pages, gives null instead of
        // throwing.
        return index >= 0 && index < fragments.size() ? fragments.get(index) : null;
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
}
