/*
 * Fills a four-column grid with other apps to promote. onCreateView builds the grid and the
 * MoreDataAdapter. onLazyLoad runs later and takes the entries from MoreDataFactory, reading the
 * asset config first when the factory has none. populateList filters and orders the entries and
 * replaces the adapter's items, so it needs moreAdapter from onCreateView. Taps on an item go to a
 * MoreDataListener bound to this fragment.
 */
package app.gallery;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtils;
import app.adapter.GridSpacingDecoration;
import app.painting.core.adapter.MoreDataAdapter;
import app.util.AppUtils;

import com.calvofen.jesus.item.MoreData;
import com.calvofen.jesus.item.MoreDataFactory;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsFragment extends LazyFragment {
    public RecyclerView recyclerView;
    public MoreDataAdapter moreAdapter;
    public WebView webView;


    @Override
    public void onVisibleChanged(boolean isVisible) {

    }

    @Override
    public void onLazyLoad() {
        AppUtils.isTablet(getContext());

        List<MoreData> moreData = MoreDataFactory.create().getDatas();

        Log.i("xay--- ", "xay--- moreData" + moreData.size());

        // An empty list means nothing is loaded yet, so the asset config is read into the factory
        // and the list is fetched again. If the config adds nothing, the grid stays empty.
        if (moreData.isEmpty()) {
            MoreDataFactory.create().readAssetConfig(getContext());
            populateList(MoreDataFactory.create().getDatas());
        } else {
            populateList(moreData);
        }
    }

    /**
     * The own package is dropped, and tag 2 entries are kept whether or not they are installed.
     * Every other entry is kept only when its package is not installed, sorted into a tag 1 group
     * or a group for other tags. Output order is tag 1, then tag 2, then the rest, each group in
     * input order. Example: [A tag 0 not installed, B tag 2, C tag 1 installed, D tag 1 not
     * installed] gives [D, B, A].
     */
    public final void populateList(List<MoreData> apps) {
        List<MoreData> tag2 = new ArrayList<>();
        List<MoreData> tag1 = new ArrayList<>();
        List<MoreData> notInstallApps = new ArrayList<>();
        String ownPackageName = getContext().getPackageName();

        for (MoreData data : apps) {
            //exclude cur app
            if (ownPackageName.equals(data.getPackageName())) {
                continue;
            }

            // Tag 2 entries skip the install check entirely.
            if (data.getTag() == 2) {
                tag2.add(data);
                continue;
            }

            Activity activity = getActivity();
            String packageName = data.getPackageName();
            boolean installed = false;
            // A null or empty package name skips the lookup and counts as not installed.
            if (packageName != null && !packageName.isEmpty()) {
                PackageInfo packageInfo = null;
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed; the empty catch then leaves installed false.
                    packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (packageInfo != null) {
                    installed = true;
                }
            }

            if (!installed) {
                if (data.getTag() == 1) {
                    tag1.add(data);
                } else {
                    notInstallApps.add(data);
                }
            }
        }

        // Groups are joined in this order, which sets the on-screen order.
        List<MoreData> list = new ArrayList<>();
        list.addAll(tag1);
        list.addAll(tag2);
        list.addAll(notInstallApps);

        moreAdapter.items.clear();
        moreAdapter.items.addAll(list);
        moreAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bs, container, false);

        webView = view.findViewById(R.id.nr);
        recyclerView = view.findViewById(R.id.kb);


        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        int horizontalPadding = CommonUtils.dpToPx(getContext(), 20.0F);
        int spanSpacing = CommonUtils.dpToPx(getContext(), 10.0F);
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.i2);
        // Cell width is the screen width minus 20dp padding and 10dp per column, split over 4
        // columns. On a 1080px screen at 3px per dp this is (1080 - 60 - 120) / 4 = 225.
        int width = (CommonUtils.screenWidth(getActivity()) - horizontalPadding - spanSpacing * 4) / 4;
        moreAdapter = new MoreDataAdapter(getActivity(), width,
                CommonUtils.dpToPx(getContext(), 0.0F));
        int spacingPx =
                AppUtils.dpToPx(getContext(), 7.0F);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacingPx));
        recyclerView.setAdapter(moreAdapter);
        moreAdapter.listener = new MoreDataListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
