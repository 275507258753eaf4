package com.mbridge.msdk.foundation.same.directory;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the ad SDK's directory manager: the folders live under the app's files dir, and
 * are created on first use. AdApplication hands over the context.
 */
public class DirectoryManager {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Throws IllegalStateException before init.
     */
    public static String getDirectoryPath(DirectoryType type) {
        if (context == null) {
            throw new IllegalStateException("DirectoryManager not initialized");
        }
        File dir = new File(context.getFilesDir(), type.folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
