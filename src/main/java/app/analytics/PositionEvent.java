/*
 * Carries a position on the event bus; the gallery banner posts position 0.
 */
package app.analytics;

public class PositionEvent {
    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }
}
