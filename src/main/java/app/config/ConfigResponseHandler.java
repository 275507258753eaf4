/*
 * Handles a fetched remote config: the raw JSON is saved to config.dat, then parsed and installed
 * as the shared RemoteConfig before ad settings refresh.
 */
package app.config;

import android.content.Context;

import ads.AdConfig;
import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.calvofen.config.RequestClient;

import java.util.Objects;

public class ConfigResponseHandler implements RequestClient.Callback {
    public final Context context;

    public ConfigResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String json) {
        try {
            // Written before parsing, so the file is stored even when parsing then fails; the
            // exception is printed and the current config stays.
            AppUtils.writeFile(this.context, "config.dat", json);
            RemoteConfig config = JSON.parseObject(json, RemoteConfig.class);

            Objects.requireNonNull(RemoteConfig.getInstance());
            RemoteConfig.instance = config;
            AdConfig.refresh();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {

    }
}
