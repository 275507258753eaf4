package app.gallery;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Defers onLazyLoad until the fragment both has a view and is visible, and reports visibility
 * through onVisibleChanged. onLazyLoad runs at most once per view: onDestroyView and onDestroy
 * reset the flags.
 */
public class LazyFragment extends Fragment {
    public boolean needsLoad;
    public boolean reportedVisible;
    public View rootView;
    public boolean reuseView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.needsLoad = true;
        this.reportedVisible = false;
        this.rootView = null;
        this.reuseView = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.needsLoad = true;
        this.reportedVisible = false;
        this.rootView = null;
        this.reuseView = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made again later (the pager detaches and attaches the page) is loaded again.
        this.needsLoad = true;
        this.reportedVisible = false;
        this.rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view is kept until onDestroyView. Later onViewCreated calls, with rootView already
        // set, skip the load and visibility steps.
        if (this.rootView == null) {
            this.rootView = view;
            boolean hint = this.getUserVisibleHint();
            if (hint) {
                if (this.needsLoad) {
                    this.onLazyLoad();
                    this.needsLoad = false;
                }

                this.onVisibleChanged(true);
                this.reportedVisible = true;
            }
        }

        // onCreate and onDestroy set reuseView to true, so the stored view is passed up rather
        // than the new one.
        super.onViewCreated(this.reuseView ? this.rootView : view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before a view exists are ignored, because onViewCreated reads the hint
        // itself.
        if (this.rootView == null) {
            return;
        }
        if (this.needsLoad && isVisibleToUser) {
            this.onLazyLoad();
            this.needsLoad = false;
        }
        if (isVisibleToUser) {
            this.onVisibleChanged(true);
            this.reportedVisible = true;

        } else if (this.reportedVisible) {
            this.reportedVisible = false;
            this.onVisibleChanged(false);
        }
    }

    public void onLazyLoad() {
    }

    public void onVisibleChanged(boolean visible) {
    }

    public void onTabChanged(int position) {
    }
}
