/*
 * Runs as a Runnable, so the write can be handed to another thread; it rewrites one fixed-name
 * file in the MBRIDGE_OTHER directory and logs failures instead of throwing them.
 */
package com.mbridge.msdk.env.webcheck;

import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.Logger;

import java.io.File;

// Replaces the stored web environment check script with the given content.
public final class WebCheckEnvWriter implements Runnable {
    public final WebCheckEnv webCheckEnv;
    public final String content;

    public WebCheckEnvWriter(WebCheckEnv webCheckEnv, String content) {
        this.webCheckEnv = webCheckEnv;
        this.content = content;
    }

    @Override
    public final void run() {
        try {
            String path = DirectoryManager.getDirectoryPath(DirectoryType.MBRIDGE_OTHER);
            File file = new File(path, "web_check_env_js_file.txt");
            // Any earlier copy is removed first so the write starts from a fresh file.
            if (file.exists()) {
                file.delete();
            }
            // Encodes with the platform default charset; a null content throws here and lands in
            // the catch.
            FileUtils.writeBytes(this.content.getBytes(), file);
        } catch (Exception e) {
            // Only the message is logged, so the caller never learns the write failed.
            Logger.error(WebCheckEnv.getTag(), e.getMessage());
        }
    }
}
