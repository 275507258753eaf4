/*
 * Static slot holding the builder most recently created by buildNotification.
 */
package app.notification;

import androidx.core.app.NotificationCompat;

public final class NotificationHolder {
    public static NotificationCompat.Builder builder;
}
