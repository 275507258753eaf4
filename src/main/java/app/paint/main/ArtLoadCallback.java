package app.paint.main;

import android.view.View;

import app.callback.PageListener;

import com.calvofen.jesus.Completed;

/**
 * Result of loading the finished picture on the completion screen. A read error (-1) tries the
 * load again; a loaded picture replays its painting over the cover.
 */
public final class ArtLoadCallback implements PageListener {
    public final Completed completed;
    public final String filledIds;
    public final String sortColors;

    public ArtLoadCallback(Completed completed, String filledIds, String sortColors) {
        this.completed = completed;
        this.filledIds = filledIds;
        this.sortColors = sortColors;
    }

    @Override
    public final void onPageLoaded(int code, String msg) {
        if (code == -1) {
            completed.loadArtwork();
            return;
        }
        if (code < 0 || completed.paintView == null || completed.isFinishing()) {
            return;
        }
        // Replays with the saved fills and colors when both are known, otherwise with the
        // picture's own colors.
        if (!"".equals(filledIds) && !"".equals(sortColors)) {
            completed.paintView.setFilledIds(filledIds);
            completed.paintView.setAllSortColors(sortColors);
        } else {
            completed.paintView.useDefaultColors();
        }
        completed.paintView.setVisibility(View.VISIBLE);
        completed.coverView.setVisibility(View.GONE);
        completed.paintView.startAutoPlay(true);
    }
}
