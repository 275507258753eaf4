package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsManager;
import app.common.CommonUtils;

import com.calvofen.config.RequestClient;
import com.calvofen.jesus.item.DataResponseEvent;
import com.calvofen.jesus.orm.ObjectBoxUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.UUID;

/**
 * App-wide helpers: events and logs, premium state, art files, permissions and views.
 */
public class AppUtils {
    public static final String TAG = "paint";

    public static void logEvent(String event) {
        AnalyticsManager.instance.sendEvent(event);
    }

    public static void logEvent(String event, String value) {
        AnalyticsManager.instance.logEvent(event, value);
    }

    /**
     * Logs event "permission_grant" with the granted type (4 storage for save, 5 for share).
     */
    public static void logPermission(int type) {
        logEvent("permission_grant", String.valueOf(type));
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static String getStackTraceString(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A random id made on first use and kept in the preferences.
     */
    public static String getUserId(Context context) {
        String uid = PrefUtils.getString(context, "sp:user:id");
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            PrefUtils.putString(context, "sp:user:id", uid);
        }
        return uid;
    }

    /**
     * Premium (the "vip" subscription) is stored by the billing screens as "k:sv:pre".
     */
    public static boolean isPremium(Context context) {
        return PrefUtils.getBoolean(context, "k:sv:pre", false);
    }

    public static void savePremium(Context context) {
        PrefUtils.putBoolean(context, "k:sv:pre", true);
    }

    public static boolean isRated(Context context) {
        return PrefUtils.getBoolean(context, "p_is_rated_us", false);
    }

    public static String getHintText(Context context) {
        return String.valueOf(ObjectBoxUtils.getUserAssets().getHint());
    }

    public static String getBucketText(Context context) {
        return String.valueOf(ObjectBoxUtils.getUserAssets().getBucket());
    }

    public static boolean isTablet(Context context) {
        return DimensionUtils.isTablet(context);
    }

    /**
     * Banner size: 1 a leaderboard on tablets, 0 the standard banner.
     */
    public static int getBannerSlot(Context context) {
        return isTablet(context) ? 1 : 0;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Pulses the view (grows by 10% and back) every duration ms until the view is detached.
     */
    public static void animateView(View view, int duration) {
        if (view == null) {
            return;
        }
        ScaleAnimation pulse = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(duration / 2);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }

    /**
     * True when pictures can be written; otherwise asks for storage access with requestCode
     * (Launcher logs the grant) and returns false. From Android 10 the app's own picture folder
     * needs no permission.
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    /**
     * Tells the pages that the config target of requestCode was reloaded.
     */
    public static void notifyDataChanged(int requestCode) {
        EventBus.getDefault().post(new DataResponseEvent(requestCode, null));
    }

    public static String readAsset(Context context, String name) {
        return CommonUtils.readAssetText(context, name);
    }

    public static void writeFile(Context context, String name, String text) {
        CommonUtils.saveFile(context, name, text);
    }

    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                }
                file.delete();
            }
        }
    }

    /**
     * The picture of item id (its SVG), written by the play area: files/art/ID.svg.
     */
    public static File getArtFile(Context context, String id) {
        return new File(new File(context.getFilesDir(), "art"), id + ".svg");
    }

    /**
     * The finished picture as the paint view last rendered it (SaveTask at completion, without
     * watermark; download later): files/art/ID.png. My Art shows it.
     */
    public static String getArtPath(Context context, String id) {
        return new File(new File(context.getFilesDir(), "art"), id + ".png").getPath();
    }

    public static String getArtUrl(Context context, String id) {
        return RequestClient.baseUrl + "/items/" + id + "/thumb.png";
    }

    /**
     * Null when the file is missing.
     */
    public static InputStream openInputStream(Context context, File file) {
        try {
            return new FileInputStream(file);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the rendered picture at path to ArtFiles.getThumbPath(id).
     */
    public static void copyArtFile(Context context, String path, String id) {
        File target = new File(ArtFiles.getThumbPath(id));
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the progress of id and its rendered files, so the picture starts blank again. The
     * SVG stays as the picture's download.
     */
    public static void clearArt(Context context, String id) {
        ObjectBoxUtils.deletePaintingItem(id);
        new File(getArtPath(context, id)).delete();
        new File(ArtFiles.getThumbPath(id)).delete();
    }
}
