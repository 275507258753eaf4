package app.util;

import android.content.Context;
import android.content.Intent;

/**
 * The unread count on the launcher icon. The count is stored and sent to the launcher with the
 * badge broadcast that launchers with icon badges listen to.
 */
public class BadgeHelper {
    public static BadgeHelper instance;

    public final Context context;

    public BadgeHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void updateBadge(int count) {
        PrefUtils.getPreferences(context, null).edit().putInt("p_badge_count", count).apply();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launcher == null || launcher.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
