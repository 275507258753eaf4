package i.a.a.a.d.a.d;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import i.a.a.a.d.a.b.d_2;

/**
 * Stand-in for MagicIndicator's common title view: shows an inflated layout and passes selection
 * and scrolling on to its listener.
 */
public class a extends FrameLayout implements d_2 {
    private b_2 listener;

    public a(Context context) {
        super(context);
    }

    public void setContentView(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this);
    }

    public void setOnPagerTitleChangeListener(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void a(int index, int total) {
        if (listener != null) {
            listener.a(index, total);
        }
    }

    @Override
    public void b(int index, int total, float leavePercent, boolean leftToRight) {
        if (listener != null) {
            listener.b(index, total, leavePercent, leftToRight);
        }
    }

    @Override
    public void c(int index, int total) {
        if (listener != null) {
            listener.c(index, total);
        }
    }

    @Override
    public void d(int index, int total, float enterPercent, boolean leftToRight) {
        if (listener != null) {
            listener.d(index, total, enterPercent, leftToRight);
        }
    }

    /**
     * Same calls as the title type: a deselected, b leaving, c selected, d entering.
     */
    public interface b_2 {
        void a(int index, int total);

        void b(int index, int total, float leavePercent, boolean leftToRight);

        void c(int index, int total);

        void d(int index, int total, float enterPercent, boolean leftToRight);
    }
}
