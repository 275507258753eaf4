package app.painting.main.tab;

/**
 * One bottom tab, given its title, icon and colour resources; nothing reads them back.
 */
public class TabItem {
    public TabItem(int titleRes, int iconRes, int colorRes) {
    }
}
