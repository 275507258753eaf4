package app.painting.model.color;

/**
 * One palette entry.
 */
public class ColorItem {
    /**
     * The color as the picture's "#rrggbb" fill.
     */
    public String colorKey;
    /**
     * The number drawn in this color's regions.
     */
    public int number;
    public boolean selected;
    public boolean finished;
}
