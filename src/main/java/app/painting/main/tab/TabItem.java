package app.painting.main.tab;

/**
 * One bottom tab: its title, icon and colour resources.
 */
public class TabItem {
    public final int titleRes;
    public final int iconRes;
    public final int colorRes;

    public TabItem(int titleRes, int iconRes, int colorRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
    }
}
