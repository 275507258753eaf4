/*
 * Release callback that runs the shared TaskManager first. It then builds a paint animator over
 * the painting view's source and target data, stores it on the view and starts it.
 */
package app.painting;

import app.util.TaskManager;
import app.touch.ScaleTouchListener.ReleaseCallback;

import com.calvofen.jesus.PlayArea;
import com.calvofen.jesus.Views.OilPaintImageView;

public final class PaintAnimationStarter implements ReleaseCallback {
    public final PlayArea playArea;

    public PaintAnimationStarter(PlayArea playArea) {
       this.playArea = playArea;
    }

    @Override
    public final void onRelease() {
        // The release vibrates before the animation starts.
        TaskManager.instance.run();
        OilPaintImageView paintImage = playArea.paintView;
        OilPaintImageView.PaintAnimator paintAnimator =
                paintImage.new PaintAnimator(paintImage.sourceData, paintImage.targetData);
        paintImage.animator = paintAnimator;
        paintAnimator.start();
    }
}
