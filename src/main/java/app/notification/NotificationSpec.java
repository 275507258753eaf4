/*
 * Bundles a notification's text, image resource id and hex text colour, which is stored without
 * '#'.
 */
package app.notification;

public class NotificationSpec {
    public String text;
    public int iconResId;
    public String textColor = "333333";

    public NotificationSpec(String text, int iconResId, String textColor) {
        this.text = text;
        this.iconResId = iconResId;
        this.textColor = textColor;
    }
}
