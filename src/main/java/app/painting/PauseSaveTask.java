package app.painting;

import app.monetize.AdManager;

import com.calvofen.jesus.PlayArea;

/**
 * Only preloads an interstitial ad for the play area.
 */
public final class PauseSaveTask implements Runnable {
    public final PlayArea playArea;

    public PauseSaveTask(PlayArea activity) {
        playArea = activity;
    }

    @Override
    public final void run() {
        AdManager.preloadInterstitial(playArea);
    }
}
