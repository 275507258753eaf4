package app.painting.core;

import android.app.Application;

import app.common.CommonUtils;
import app.gallery.config.ConfigManager;

import com.calvofen.jesus.orm.ObjectBoxUtils;

/**
 * Sets up what the app needs before its first screen: the preferences, the painting store and the
 * config targets, which Launcher reloads in onCreate.
 */
public enum AppHolder {
    INSTANCE;

    public void init(Application app) {
        CommonUtils.init(app);
        ObjectBoxUtils.init(app);
        ConfigManager.getInstance().init(app);
    }
}
