package android.coloring.tm.monetize;

import android.app.Application;

import com.mbridge.msdk.foundation.same.directory.DirectoryManager;

/**
 * Stand-in for the ad mediation SDK's application base class: it only hands the application to
 * the SDK's directory manager.
 */
public class AdApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DirectoryManager.init(this);
    }
}
