/*
 * Builds the gallery screen: a pager with one grid page per category and a tab strip kept in step
 * with it. Categories come from a bundled JSON asset when the view is created, while a network
 * fetch runs in the background. The fragment is on the event bus from onViewCreated to
 * onDestroyView. A purchase event there starts a subscription query whose result shows or hides
 * the purchase banner.
 */
package app.gallery;

import adult.coloring.paint.by.number.oil.painting.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapter.GalleryPagerAdapter;
import app.gallery.config.ApiClient;
import app.monetize.BillingManager;

import app.util.AppUtils;
import app.util.SharedState;

import com.calvofen.jesus.item.CommonData;
import com.calvofen.jesus.item.GalleryBean;
import com.calvofen.jesus.item.PurchaseEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Page selected after each tab setup.
     */
    public static final int DEFAULT_INDEX = 0;

    public ConstraintLayout purchaseBanner;
    /**
     * One page per category, in the order of the list given to initTabLayout; cleared on each
     * rebuild.
     */
    public List<LazyFragment> fragments = new ArrayList<>();
    public MagicIndicator indicator;
    public ViewPager viewPager;

    public void loadGalleryConfig() {
        // An empty asset string skips parsing and leaves the pager as it was.
        String json = AppUtils.readAsset(getActivity(), "bin/data/all.json");
        Gson gson = new Gson();

        if (!json.isEmpty()) {
            List<GalleryBean> galleries = gson.fromJson(json, new TypeToken<List<GalleryBean>>() {
            }.getType());
            this.initTabLayout(galleries);
        }
    }

    public void initTabLayout(List<GalleryBean> list) {
        AppUtils.log("galleryConfig initTableLayout " + list.size());
        this.fragments.clear();
        // An empty list returns right after clearing the pages, before any adapter or navigator is
        // set.
        if (list.size() == 0) {
            return;
        }

        for (int index = 0; index < list.size(); index++) {
            GalleryBean bean = list.get(index);
            List<CommonData> dataList = bean.datas;

            LazyFragment fragment = new GalleryListFragment();
            Bundle bundle = new Bundle();
            // The cast throws if the parsed list is not Serializable.
            bundle.putSerializable("datas", (Serializable) dataList);
            fragment.setArguments(bundle);
            this.fragments.add(fragment);
        }

        // Pages were built in list order, so page i belongs to category i.
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(this.getChildFragmentManager(), this.fragments, list);
        this.viewPager.setAdapter(adapter);

        // Forwards pager scrolling to the indicator's navigator; the null checks cover a navigator
        // that is not yet set.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                final IPagerNavigator navigator = indicator.getNavigator();
                if (navigator != null) {
                    navigator.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                final IPagerNavigator navigator = indicator.getNavigator();
                if (navigator != null) {
                    navigator.onPageSelected(position);
                }
            }
        });

        // Tabs come from GalleryTabAdapter over the same category list as the pages.
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setEnablePivotScroll(true);
        navigator.setAdapter(new GalleryTabAdapter(this, list));
        this.indicator.setNavigator(navigator);

        ViewPagerHelper.bind(this.indicator, this.viewPager);
        this.viewPager.setCurrentItem(DEFAULT_INDEX);
    }

    /**
     * Shown again after a setting or a finished or deleted picture asked the grids to reload (flag
     * 1): each page that has a view is filtered anew.
     */
    @Override
    public void onVisibleChanged(boolean visible) {
        if (visible && SharedState.getInstance().isNeedReload(1)) {
            for (LazyFragment fragment : fragments) {
                // Pages without a view are skipped, since they call fillList themselves in
                // onCreateView. The cast holds because initTabLayout adds only GalleryListFragment
                // pages.
                if (fragment.getView() != null) {
                    ((GalleryListFragment) fragment).fillList();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bv, container, false);
        viewPager = view.findViewById(R.id.ne);
        indicator = view.findViewById(R.id.nx);

        AppUtils.log("galleryConfig");
        // The bundled asset fills the pager synchronously, before the network request starts.
        this.loadGalleryConfig();

        // load the gallery list in the background and deliver it on the main thread
        ApiClient.service.getGalleryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GalleryObserver(this));

        purchaseBanner = view.findViewById(R.id.eh);
        // A banner click posts a PositionEvent for position 0 on the event bus.
        purchaseBanner.setOnClickListener(new PostEventClickListener(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onViewCreated, so purchase events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each PurchaseEntity posted while the view exists; a null entity
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseResponse(PurchaseEntity entity) {
        if (entity == null) {
            return;
        }

        // The query starts 500 ms later on the banner's view; results for "subs" go to
        // PurchaseQueryListener, which updates this banner.
        this.purchaseBanner.postDelayed(new Runnable() {
            @Override
            public void run() {
                BillingManager manager = BillingManager.getInstance();
                manager.billingClient.queryPurchasesAsync("subs", new PurchaseQueryListener(GalleryFragment.this));
            }
        }, 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering only after the view exists means onPurchaseResponse can reach
        // purchaseBanner.
        EventBus.getDefault().register(this);
    }
}
