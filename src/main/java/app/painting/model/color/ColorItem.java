package app.painting.model.color;

/**
 * One palette entry. unpainted true marks a finished color.
 */
public class ColorItem {
    /**
     * The color as the picture's "#rrggbb" fill.
     */
    public String colorKey;
    /**
     * The number drawn in this color's regions.
     */
    public int colorValue;
    public boolean selected;
    public boolean unpainted;
}
