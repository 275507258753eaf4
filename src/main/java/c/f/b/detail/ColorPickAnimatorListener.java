/*
 * Copies each animation frame's value into the ColorPickView's animationProgress and invalidates
 * the view so it redraws at that progress.
 */
package c.f.b.detail;

import android.animation.ValueAnimator;

import com.calvofen.jesus.Views.ColorPickView;

/**
 * 颜色选择动画监听器
 */

public class ColorPickAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ColorPickView pickView;

    public ColorPickAnimatorListener(ColorPickView view) {
        this.pickView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws.
        pickView.animationProgress = (Float) valueAnimator.getAnimatedValue();
        pickView.invalidate();
    }
}
