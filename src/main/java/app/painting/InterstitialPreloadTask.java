/*
 * Runnable that asks AdManager to preload an interstitial ad for the painting screen it was built
 * with.
 */
package app.painting;

import app.monetize.AdManager;

import com.calvofen.jesus.PlayArea;

public final class InterstitialPreloadTask implements Runnable {
    public final PlayArea playArea;

    public InterstitialPreloadTask(PlayArea activity) {
        playArea = activity;
    }

    @Override
    public final void run() {
        AdManager.preloadInterstitial(playArea);
    }
}
