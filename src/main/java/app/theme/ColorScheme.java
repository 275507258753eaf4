package app.theme;

/**
 * Two colors, as "#rrggbb" strings, that the shading of the selected color's regions alternates.
 */
public class ColorScheme {
    public String firstColor;
    public String secondColor;

    public ColorScheme(String firstColor, String secondColor) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
    }
}
