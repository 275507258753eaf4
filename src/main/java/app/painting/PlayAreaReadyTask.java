package app.painting;

import app.painting.util.TaskManager;
import app.touch.ScaleTouchListener.ReleaseCallback;

import com.calvofen.jesus.PlayArea;

public final class PlayAreaReadyTask implements ReleaseCallback {
    public final PlayArea playArea;

    public PlayAreaReadyTask(PlayArea playArea) {
        this.playArea = playArea;
    }

    @Override
    public final void onRelease() {
        // Auto export is cancelled before painting starts.
        TaskManager.instance.cancelAutoExport();
        playArea.startPainting();
    }
}
