/*
 * Listener for a ValueAnimator that writes each animated integer into the view's layout width, so
 * the view is resized through layout.
 */
package com.mbridge.msdk.video.dynview.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Applies the animated integer value as the view's layout width. */
public final class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewAnimationHelper owner;
    public final View view;

    public WidthUpdateListener(ViewAnimationHelper owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The view must already have layout params, as it does once added to a parent; without
        // them this is null.
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        // The animator must produce Integer values, as from ValueAnimator.ofInt, for this unboxing
        // cast to work; the value is in pixels.
        lp.width = (int) valueAnimator.getAnimatedValue();
        // Passing the params back requests a new layout; only changing the width field would not
        // redraw the view.
        this.view.setLayoutParams(lp);
    }
}
