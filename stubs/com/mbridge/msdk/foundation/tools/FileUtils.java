package com.mbridge.msdk.foundation.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the ad SDK's file helpers.
 */
public class FileUtils {

    /**
     * Writes data to file, replacing its content; the parent folders are created.
     */
    public static void writeBytes(byte[] data, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
