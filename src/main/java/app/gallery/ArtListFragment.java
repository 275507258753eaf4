/*
 * Shows one tab of the user's artworks as a grid of MyArt records. The "index" argument picks the
 * tab: 0 loads the in-progress list, 2 the liked list, and any other value the completed list.
 * onCreateView inflates the layout and reads the index, onLazyLoad builds the grid and adapter,
 * and refreshList swaps in fresh data. refreshList is called on tab changes, on the favourites
 * event and on resume when the shared reload flag is set. It returns early until onLazyLoad has
 * set recyclerView.
 */
package app.gallery;

import adult.coloring.paint.by.number.oil.painting.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtils;
import app.painting.core.adapter.ArtAdapter;
import app.adapter.GridSpacingDecoration;
import app.util.AppUtils;
import app.util.SharedState;

import com.calvofen.jesus.item.MineTabFavoritesChangeEvent;
import com.calvofen.jesus.orm.MyArt;
import com.calvofen.jesus.orm.ObjectBoxUtils;
import com.calvofen.jesus.widget.ArtRecycleView;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArtListFragment extends LazyFragment {
    public View contentView;
    public int tabIndex = 0;
    public ArtRecycleView recyclerView;
    public ArtAdapter artAdapter;

    @Override
    public void onLazyLoad() {

        // Assigning recyclerView here is what enables refreshList; every refresh before this point
        // is skipped.
        recyclerView = contentView.findViewById(R.id.kc);
        RecyclerView.LayoutManager layoutManager;

        int spanCount;
        // Tablets get three columns, other devices two.
        if (AppUtils.isTablet(getContext())) {
            spanCount = 3;
        } else {
            spanCount = 2;
        }

        layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(contentView.findViewById(R.id.ir));

        contentView.findViewById(R.id.n4).setOnClickListener(new ShowGalleryClickListener(this));

        // Cell width in pixels is the screen width, minus 6dp, minus 10dp per column, divided
        // among the columns with integer division. On a 1080px screen at 3px per dp with 2 columns
        // this is (1080 - 18 - 60) / 2 = 501.
        int width = (CommonUtils.screenWidth(getActivity())
                - CommonUtils.dpToPx(getContext(), 6.0F)
                - CommonUtils.dpToPx(getContext(), 10.0F) * spanCount) / spanCount;
        recyclerView.addItemDecoration(new GridSpacingDecoration(AppUtils.dpToPx(getContext(), 5.0F)));

        // The last argument is true only on tab 0.
        artAdapter = new ArtAdapter(getActivity(), width, tabIndex == 0);
        artAdapter.setHasStableIds(true);
        recyclerView.setAdapter(artAdapter);
        artAdapter.notifyDataSetChanged();

        refreshList();
    }

    @Override
    public void onTabChanged(int index) {
        refreshList();
    }

    public final void refreshList() {

        // Guards calls that arrive before the lazy load, such as an early event or resume.
        if (recyclerView == null) {
            return;
        }

        List<MyArt> arts;
        if (tabIndex == 0) {
            arts = ObjectBoxUtils.getInProgressList();
        } else if (tabIndex == 2) {
            arts = ObjectBoxUtils.getUserLike();
        } else {
            arts = ObjectBoxUtils.getCompletedList();
        }

        // The adapter's list is cleared and refilled in place, so the same adapter instance keeps
        // serving the grid.
        artAdapter.items.clear();
        artAdapter.items.addAll(arts);
        artAdapter.notifyDataSetChanged();
        artAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(artAdapter);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs before onLazyLoad, which reads contentView set here.
        contentView = inflater.inflate(R.layout.by, container, false);
        // The fragment must be created with arguments. A missing "index" key yields 0, the
        // in-progress tab.
        tabIndex = getArguments().getInt("index");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onViewCreated, so the favourites event is received only
        // while the view exists.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineTabFavoritesChangeEvent(MineTabFavoritesChangeEvent event) {
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 3 is the reload flag key of the art lists; the flag is consumed when read
        if (SharedState.getInstance().isNeedReload(3)) {
            refreshList();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {

    }
}
