/*
 * Forwards each selection and scroll call to the listener set through
 * setOnPagerTitleChangeListener, doing nothing while none is set; setContentView removes earlier
 * children before inflating the new layout into the view.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's common title view: shows an inflated layout and passes selection
 * and scrolling on to its listener.
 */
public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {
    private OnPagerTitleChangeListener listener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this);
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDeselected(int index, int total) {
        if (listener != null) {
            listener.onDeselected(index, total);
        }
    }

    @Override
    public void onLeave(int index, int total, float leavePercent, boolean leftToRight) {
        if (listener != null) {
            listener.onLeave(index, total, leavePercent, leftToRight);
        }
    }

    @Override
    public void onSelected(int index, int total) {
        if (listener != null) {
            listener.onSelected(index, total);
        }
    }

    @Override
    public void onEnter(int index, int total, float enterPercent, boolean leftToRight) {
        if (listener != null) {
            listener.onEnter(index, total, enterPercent, leftToRight);
        }
    }

    /**
     * Same calls as the title type.
     */
    public interface OnPagerTitleChangeListener {
        void onDeselected(int index, int total);

        void onLeave(int index, int total, float leavePercent, boolean leftToRight);

        void onSelected(int index, int total);

        void onEnter(int index, int total, float enterPercent, boolean leftToRight);
    }
}
