package com.mbridge.msdk.foundation.same.directory;

/**
 * Stand-in for the ad SDK's directory kinds; each names a folder under the app's files dir.
 */
public enum DirectoryType {
    MBRIDGE_OTHER("mbridge/other");

    final String folder;

    DirectoryType(String folder) {
        this.folder = folder;
    }
}
