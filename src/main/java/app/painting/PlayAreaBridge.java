/*
 * Reporter holding a painting screen; it serves as the listener of the halfway reward dialog.
 */
package app.painting;

import app.callback.Reporter;

import com.calvofen.jesus.PlayArea;

public class PlayAreaBridge implements Reporter {

    /**
     * The Play area.
     */
    public final PlayArea playArea;

    public PlayAreaBridge(PlayArea playArea) {
        this.playArea = playArea;
    }
}
