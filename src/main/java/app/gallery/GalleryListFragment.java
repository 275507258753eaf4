/*
 * Shows one category's pictures in a grid of two columns, or three on tablets, with cell width
 * derived from the screen width. The category list arrives in the arguments under "datas".
 * fillList copies it into the adapter, optionally dropping completed pictures, and runs on view
 * creation and on reload requests from the gallery.
 */
package app.gallery;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GalleryGridAdapter;
import app.adapter.GridSpacingDecoration;
import app.util.DimensionUtils;
import app.util.PrefUtils;

import com.calvofen.jesus.item.CommonData;
import com.calvofen.jesus.orm.MyArt;
import com.calvofen.jesus.orm.ObjectBoxUtils;

import java.util.List;

public class GalleryListFragment extends LazyFragment {
    public RecyclerView recyclerView;
    public GalleryGridAdapter adapter;
    /**
     * The full category list from the arguments; it stays null without arguments, and fillList
     * needs it non-null.
     */
    public List<CommonData> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bq, container, false);

        recyclerView = view.findViewById(R.id.x_);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            items = (List<CommonData>) arguments.getSerializable("datas");
        }
        // 6 dp gap between grid cells.
        int spacingInPixels = DimensionUtils.dp2px(this.getContext(), 6);
        boolean tablet = DimensionUtils.isTablet(this.getActivity());

        LinearLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), tablet ? 3 : 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacingInPixels));

        int columns = tablet ? 3 : 2;

        WindowManager windowManager = (WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Width per cell: screen width minus 6 dp and 10 dp per column, split evenly. At density 1
        // on a 720 px screen with 2 columns: (720 - 6 - 20) / 2 = 347 px, with integer division
        // dropping any remainder.
        int itemWidth = (metrics.widthPixels - DimensionUtils.dp2px(this.getContext(), 6) - DimensionUtils.dp2px(this.getContext(), 10) * columns) / columns;

        adapter = new GalleryGridAdapter(this.getActivity(), itemWidth);
        recyclerView.setAdapter(adapter);
        fillList();
        return view;
    }

    /**
     * Rebuilds the list from scratch: on view creation and when the gallery asks for a reload.
     */
    public void fillList() {
        // Clearing first makes each call rebuild the list instead of appending to it.
        adapter.datas.clear();
        // optionally leave out pictures that are already completed
        if (PrefUtils.getBoolean(adapter.context, "p_hide_colored_open", false)) {
            for (CommonData data : items) {
                MyArt art = ObjectBoxUtils.queryPaintingItem(data.getItemId());
                // The status match ignores case, and pictures with no stored record are always
                // kept.
                if (art != null && art.getStatus().equalsIgnoreCase("completed")) {
                    continue;
                }
                adapter.datas.add(data);
            }
        } else {
            // With the filter off every item is shown, in argument order.
            adapter.datas.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume; the completed filter runs in fillList.
        adapter.notifyDataSetChanged();
    }
}
