/*
 * Release callback that runs the shared TaskManager, then calls startPainting on the painting
 * screen it was built with.
 */
package app.painting;

import app.util.TaskManager;
import app.touch.ScaleTouchListener.ReleaseCallback;

import com.calvofen.jesus.PlayArea;

public final class PlayAreaReadyTask implements ReleaseCallback {
    public final PlayArea playArea;

    public PlayAreaReadyTask(PlayArea playArea) {
        this.playArea = playArea;
    }

    @Override
    public final void onRelease() {
        // The release vibrates before painting starts.
        TaskManager.instance.run();
        playArea.startPainting();
    }
}
