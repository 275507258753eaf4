/*
 * Listener for a ValueAnimator that copies each animated value onto a view's scale on both axes,
 * shrinking or growing it evenly around its pivot.
 */
package com.mbridge.msdk.video.dynview.animation;

import android.animation.ValueAnimator;
import android.view.View;

/** Applies the animated float value as the view's horizontal and vertical scale. */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewAnimationHelper owner;
    public final View view;

    public ScaleUpdateListener(ViewAnimationHelper owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, as from ValueAnimator.ofFloat; any other type
        // fails this cast. Writing one value to both axes keeps proportions, so 0.5 halves width
        // and height alike.
        this.view.setScaleX((Float) valueAnimator.getAnimatedValue());
        this.view.setScaleY((Float) valueAnimator.getAnimatedValue());
    }
}
