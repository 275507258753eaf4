package app.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvofen.jesus.GameApp;

/**
 * App-wide settings filled in by GameApp at start, plus flags the pages set.
 */
public class AppConfig {
    public static int sdkVersion;
    public static int versionCode;
    /** Corner radius in pixels of rounded pictures (dimen eb). */
    public static int cornerRadius;
    public static boolean debug;
    public static int logLevel;
    /** True while the app itself, not a picture, is being shared. */
    public static boolean appShareMode;
    public static boolean consentRequested;

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) GameApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
