/*
 * Gathers small static helpers used across the pages: the shared preferences set once by init,
 * premium and size helpers that pass straight to AppUtils, a process-name lookup, and UTF-8 text
 * reading and writing for files and assets. readFile and readAssetText both read through readText,
 * and any error there is printed and turned into null. It also turns image-load failures into
 * analytics events and builds the settings for the notification channel.
 */
package app.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.view.View;

import androidx.core.app.NotificationCompat;

import app.notification.ChannelConfig;
import app.util.AppUtils;
import app.util.PrefUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shared helpers of the pages and the start: the preferences, text files, premium state.
 */
public class CommonUtils {
    /** The app's preferences, set by init at start. */
    public static SharedPreferences prefs;

    /**
     * Called once by AppHolder.init when the application starts.
     */
    public static void init(Context context) {
        // prefs stays null until this runs, so any code that reads it must run after the
        // application starts.
        prefs = PrefUtils.getPreferences(context, null);
    }

    public static void log(String msg) {
        AppUtils.log(msg);
    }

    public static boolean isPremium(Context context) {
        return AppUtils.isPremium(context);
    }

    public static void setSubscribed(Context context) {
        AppUtils.savePremium(context);
    }

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static int screenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static void animateView(View view, int duration) {
        AppUtils.animateView(view, duration);
    }

    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                // Matches this process's pid against the running processes. Returns "" when the
                // manager or the list is missing, or when no entry matches.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    /**
     * Text of the file name in the app's files folder; null when it is missing.
     */
    public static String readFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        // Any read error, including an IOException from readText, is printed and gives null, just
        // as a missing file does.
        try (InputStream in = new FileInputStream(file)) {
            return readText(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveFile(Context context, String name, String text) {
        // The stream opens without append, so earlier content is replaced. A failure is printed
        // and not reported to the caller.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text of an asset; null when it cannot be read.
     */
    public static String readAssetText(Context context, String name) {
        // A missing asset throws from open and lands in the catch, which gives null.
        try (InputStream in = context.getAssets().open(name)) {
            return readText(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the stream. The whole stream is buffered before decoding,
        // so a multi-byte character split across two reads still decodes whole.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void deleteFile(File dir, String name) {
        // The result of delete is ignored, so a missing file or a failed delete goes unnoticed.
        new File(dir, name).delete();
    }

    /**
     * Logs a failed image load as "unexpected" with the url.
     */
    public static void reportLoadError(Exception e, String url, Context context) {
        // A null exception gives an empty message, so the text ends with "image load failed:",
        // then the url, then a colon with nothing after it.
        AppUtils.logEvent("unexpected", "image load failed:" + url + ":" + (e == null ? "" : e.getMessage()));
    }

    /**
     * The channel and priority of the push notifications.
     */
    public static ChannelConfig createChannelConfig(String title, String content) {
        ChannelConfig config = new ChannelConfig() {
        };
        config.channelId = "paint_notify";
        // title is used as both the channel name and the notification title, and content as both
        // the channel description and the notification body.
        config.channelName = title;
        config.channelDescription = content;
        config.channelImportance = NotificationManager.IMPORTANCE_HIGH;
        config.vibrationEnabled = true;
        config.priority = NotificationCompat.PRIORITY_HIGH;
        config.title = title;
        config.content = content;
        return config;
    }
}
