/*
 * Turns an incoming push data map into a custom-layout notification, shown only while the app's
 * process isn't in the foreground. onMessageReceived picks a NotificationSpec into the shared
 * defaultSpec field from the 't' text or the 'time' key. showIfBackground then checks the process
 * state and whether notifications are enabled, and calls buildNotification. That method sets up
 * the channel, launch intent and remote views. With an image URL under 'u' it posts from a Glide
 * callback once the bitmap arrives; otherwise, or when loading fails, sendNotification posts at
 * once. Posts use a fixed id, so a new one replaces the last.
 */
package app.notification;

import adult.coloring.paint.by.number.oil.painting.R;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.util.AppUtils;
import app.util.BadgeHelper;

import com.calvofen.jesus.Launcher;

import app.common.CommonUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class NotificationHelper {
    /**
     * Single shared instance; its notificationManager and defaultSpec fields carry state from one
     * call to the next.
     */
    public static final NotificationHelper INSTANCE = new NotificationHelper();

    /**
     * Assigned in showIfBackground; buildNotification relies on it being set before anything is
     * posted.
     */
    public NotificationManagerCompat notificationManager;

    /**
     * Specs keyed by a message's 'time' value, '10', '16' or '20'; other values fall back to a
     * blank spec.
     */
    public static final Map<String, NotificationSpec> SPEC_BY_TIME = new HashMap<>();

    static {
        SPEC_BY_TIME.put("10", new NotificationSpec("morning", R.mipmap.c, "333333"));
        SPEC_BY_TIME.put("16", new NotificationSpec("afternoon", R.mipmap.c, "333333"));
        SPEC_BY_TIME.put("20", new NotificationSpec("night", R.mipmap.c, "333333"));
    }

    /**
     * Last chosen spec, overwritten for each message and read while building the notification.
     */
    public NotificationSpec defaultSpec = new NotificationSpec("", R.mipmap.c, "333333");

    /**
     * Catches exceptions from parsing and showing, prints them and logs an 'unexpected' event, so
     * a bad payload doesn't throw into the caller.
     */
    public void onMessageReceived(Context context, Map<String, String> data) {
        try {
            String text = "";
            if (data.containsKey("t")) {
                text = data.get("t");
                defaultSpec = new NotificationSpec(text, R.mipmap.c, "333333");
                AppUtils.logEvent("notify_arrive", text);
            } else {
                // Without 't' the body text stays empty and the layout's text is not set. Example:
                // 'time' '20' picks the 'night' spec, a missing 'time' means '16', and '9' finds
                // no entry and gets a blank spec.
                String time = "16";
                if (data.containsKey("time")) {
                    time = data.get("time");
                }
                if (!SPEC_BY_TIME.containsKey(time)) {
                    defaultSpec = new NotificationSpec("", R.mipmap.c, "333333");
                } else {
                    defaultSpec = SPEC_BY_TIME.get(time);
                }
                AppUtils.logEvent("notify_arrive", defaultSpec.text);
            }
            showIfBackground(context, text, data);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logEvent("unexpected", e.getMessage() + ":" + AppUtils.getStackTraceString(e));
        }
    }

    /**
     * The post may happen later on a Glide callback, so returning does not mean the notification
     * was shown. notificationManager must already be set, as showIfBackground does.
     */
    @SuppressLint("WrongConstant")
    public final void buildNotification(Context context, final String text, final Map<String, String> data) {

        ChannelConfig config = CommonUtils.createChannelConfig(text, text);
        String channelId = null;
        // Channels exist only from API 26. Below that, channelId stays null and no channel is
        // used. Re-creating an existing channel on each message keeps that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = config.channelId;
            CharSequence name = config.channelName;
            String description = config.channelDescription;
            int importance = config.channelImportance;
            boolean vibrationEnabled = config.vibrationEnabled;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            channel.enableVibration(vibrationEnabled);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }

        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channelId);
        NotificationHolder.builder = builder;

        // A tap opens Launcher with src 'src_notify', in a new task, reusing an existing instance
        // on top rather than stacking another.
        final Intent intent = new Intent(context, Launcher.class);
        intent.putExtra("src", "src_notify");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


        builder.setSmallIcon(R.mipmap.c)
                .setDefaults(Notification.DEFAULT_ALL)
                .setCategory(NotificationCompat.CATEGORY_SOCIAL)
                .setPriority(config.priority)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);


        // Captures the spec now, because a later message may replace defaultSpec before the image
        // load ends.
        final NotificationSpec spec = defaultSpec;
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.a5);

        // An empty text leaves the layout's text unchanged. Text is parsed as HTML, in compact
        // mode on API 24 and up.
        if (!"".equals(text)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                views.setTextViewText(R.id.v6, Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            } else {
                views.setTextViewText(R.id.v6, Html.fromHtml(text));
            }
        }
        if (spec != null) {
            // Colours are stored without '#', so '333333' becomes '#333333' for parseColor.
            views.setTextColor(R.id.v6, Color.parseColor("#" + spec.textColor));
            views.setImageViewResource(R.id.v5, spec.iconResId);
        }


        // A non-empty 'u' is loaded with Glide as a bitmap; an absent or empty 'u' posts straight
        // away with the spec's image.
        if (data.containsKey("u") && !"".equals(data.get("u"))) {
            // Load the remote image as a bitmap; the notification is sent once it finishes or is cleared
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
            request.load(data.get("u"));
            request.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    views.setImageViewBitmap(R.id.v5, bitmap);
                    // A 'c' value overrides the text colour, with '#' added when missing; for
                    // example 'ff0000' becomes '#ff0000'.
                    if (data.containsKey("c") && !"".equals(data.get("c"))) {
                        String color = data.get("c");
                        if (!color.startsWith("#")) {
                            color = "#" + color;
                        }
                        try {
                            views.setTextColor(R.id.v6, Color.parseColor(color));
                        } catch (IllegalArgumentException e) {
                            // A malformed colour keeps the spec's text colour.
                            e.printStackTrace();
                        }
                    }
                    // This path puts the body text under 'dot', whereas sendNotification uses the
                    // spec's text. For a time-based message this extra is therefore empty.
                    intent.putExtra("dot", text);
                    // The fixed request code 1111 with FLAG_UPDATE_CURRENT reuses one
                    // PendingIntent and replaces its extras each time.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 1111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContent(views);
                    builder.setContentIntent(pendingIntent);
                    Notification notification = builder.build();
                    // Assigning rather than OR-ing leaves auto-cancel as the only flag, so a tap
                    // dismisses the notification.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // Id 888 is fixed, so each new notification replaces the previous one.
                    NotificationHelper.this.notificationManager.notify(888, notification);
                    // BadgeHelper is created on first use with this context.
                    if (BadgeHelper.instance == null) {
                        BadgeHelper.instance = new BadgeHelper(context);
                    }
                    BadgeHelper.instance.updateBadge(2);
                }

                // Nothing is posted here, so a request cleared before finishing shows no
                // notification.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed image load still posts the notification, keeping the image set from
                    // the spec.
                    sendNotification(context, builder, defaultSpec, intent, views);
                }
            });

        } else {
            sendNotification(context, builder, defaultSpec, intent, views);
        }
    }

    /**
     * A process counts as foreground only when an entry with this package's name has importance
     * FOREGROUND; a null list or no match counts as background.
     */
    public final void showIfBackground(Context context, String text, final Map<String, String> data) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();

        boolean isInBackground = true;
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.processName.equals(context.getPackageName())) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isInBackground = false;
                        break;
                    }
                }
            }
        }


        if (isInBackground) {
            // Sets the shared manager that both posting paths use.
            notificationManager = NotificationManagerCompat.from(context);
            // When notifications are turned off for the app, only 'notify_disable' is logged.
            if (!notificationManager.areNotificationsEnabled()) {
                AppUtils.logEvent("notify_disable");
            } else {
                try {
                    buildNotification(context, text, data);
                    // Logged once buildNotification returns; with an image URL this happens before
                    // the asynchronous post.
                    AppUtils.logEvent("notify_show");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // In the foreground nothing is shown; the event records the local hour of day, 0 to
            // 23, as text.
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            AppUtils.logEvent("notify_app_foreground", hour + "");
        }
    }


    /**
     * Posts with the spec's text as the 'dot' extra; notificationManager must already be set.
     */
    public final void sendNotification(Context context, NotificationCompat.Builder builder, NotificationSpec spec, Intent intent, RemoteViews views) {
        intent.putExtra("dot", spec.text);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContent(views);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(888, notification);
        if (BadgeHelper.instance == null) {
            BadgeHelper.instance = new BadgeHelper(context);
        }
        BadgeHelper.instance.updateBadge(2);
    }
}
