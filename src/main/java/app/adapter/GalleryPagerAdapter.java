package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.gallery.LazyFragment;

import com.calvofen.jesus.item.GalleryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One GalleryListFragment page per gallery. Pages are removed when the adapter is replaced, so a
 * newer gallery list shows its own pages.
 */
public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    public final List<LazyFragment> fragments;

    public GalleryPagerAdapter(FragmentManager fm, List<LazyFragment> fragments, List<GalleryBean> galleries) {
        super(fm);
        // A copy: GalleryFragment clears and refills its list before setting the next adapter.
        this.fragments = new ArrayList<>(fragments);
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
