/*
 * Loads the app configuration. It reads the stored config.dat and falls back to the bundled
 * bin/data/config.json asset when that text is null or empty. It parses the JSON into a
 * RemoteConfig, installs it as the shared instance and then applies the ad settings.
 */
package app.painting;

import android.content.Context;

import app.common.CommonUtils;
import ads.AdConfig;
import app.config.RemoteConfig;

import com.alibaba.fastjson.JSON;
import com.calvofen.jesus.Launcher;

public class ConfigLoadTask implements Runnable {
    public final Launcher launcher;

    public ConfigLoadTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        Context context = launcher.getApplicationContext();
        try {
            String configText =
                    CommonUtils.readFile(context, "config.dat");
            if (configText == null || "".equals(configText)) {
                configText =
                        CommonUtils.readAssetText(context, "bin/data/config.json");
            }

            RemoteConfig remoteConfig =
                    JSON.parseObject(configText, RemoteConfig.class);
            RemoteConfig.getInstance();
            // The shared instance is replaced only after parsing succeeds.
            RemoteConfig.instance = remoteConfig;
            AdConfig.apply();
        } catch (Exception e) {
            // Any read or parse failure is printed and swallowed, leaving the previous shared
            // config in place.
            e.printStackTrace();
        }
    }
}
