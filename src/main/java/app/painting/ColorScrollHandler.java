package app.painting;

import com.calvofen.jesus.PlayArea;

/**
 * The type Color scroll handler.
 */
public final class ColorScrollHandler {
    /**
     * The Play area.
     */
    public final PlayArea playArea;

    /**
     * Instantiates a new Color scroll handler.
     *
     * @param playArea the play area
     */
    public ColorScrollHandler(PlayArea playArea) {
        this.playArea = playArea;
    }


    /**
     * Scroll to color.
     *
     * @param colorKey      the color key
     * @param colorPosition the color position
     * @param notifyChange  the notify change
     */
    public final void scrollToColor(String colorKey, int colorPosition, boolean notifyChange) {
        // The color is selected before scrolling, whatever the scroll does.
        playArea.selectedColor = colorKey;
        playArea.paintView.selectColor(colorKey);
        // A target within 6 of both visible edges gets a smooth nudge. Farther targets jump
        // without animation.
        if (Math.abs(colorPosition - playArea.firstVisiblePos) <= 6 && Math.abs(colorPosition - playArea.lastVisiblePos) <= 6) {
            int distance = (playArea.lastVisiblePos - colorPosition);
            // A target at or next to the last visible item scrolls one past it. Example: last 10,
            // target 9, scroll to 11.
            if (distance <= 1) {
                playArea.recyclerView.smoothScrollToPosition(playArea.lastVisiblePos + 1);
            } else {
                distance = colorPosition - playArea.firstVisiblePos;
                // A target at or before the first visible item reveals the one before it. Skipped
                // at position 0.
                if (distance < 1 && (colorPosition - 1) >= 0) {
                    playArea.recyclerView.smoothScrollToPosition(colorPosition - 1);
                }
            }
        } else {
            playArea.recyclerView.scrollToPosition(colorPosition);
        }
    }
}
