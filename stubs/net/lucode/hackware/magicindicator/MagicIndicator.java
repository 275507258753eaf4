package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the MagicIndicator tab strip: shows its navigator and passes the pager's events on
 * to it (a: scroll state, b: scroll offset, c: page selected).
 */
public class MagicIndicator extends FrameLayout {
    /** The navigator, shown as the only child; null until setNavigator. */
    public i.a.a.a.c.a b;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(i.a.a.a.c.a navigator) {
        if (b == navigator) {
            return;
        }
        removeAllViews();
        b = navigator;
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void a(int state) {
        if (b != null) {
            b.a(state);
        }
    }

    public void b(int position, float offset, int offsetPixels) {
        if (b != null) {
            b.b(position, offset, offsetPixels);
        }
    }

    public void c(int position) {
        if (b != null) {
            b.c(position);
        }
    }
}
