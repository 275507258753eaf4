package com.calvofen.config;

import app.common.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET against the config and picture server. Answers arrive on the request's own
 * background thread, never on the caller's.
 */
public class RequestClient {
  public static final int TIMEOUT = 15000;

  /**
   * Server root without a trailing slash. The "paint.server" system property points it elsewhere;
   * change it through setBaseUrl so the derived URLs follow.
   */
  public static String baseUrl = System.getProperty("paint.server", "http://127.0.0.1:8765");
  public static String configUrl = baseUrl + "/config.json";
  public static String resourceHost = baseUrl + "/res";

  public static void setBaseUrl(String url) {
    baseUrl = url;
    configUrl = url + "/config.json";
    resourceHost = url + "/res";
  }

  /**
   * Joins the parts with "/", e.g. {host, "a1", "banner.png"} gives "host/a1/banner.png".
   */
  public static String buildUrl(String[] parts) {
    StringBuilder builder = new StringBuilder();
    for (String part : parts) {
      if (builder.length() > 0) {
        builder.append('/');
      }
      builder.append(part);
    }
    return builder.toString();
  }

  public static String buildIconUrl(String name) {
    return baseUrl + "/icons/" + name + ".png";
  }

  /**
   * Fetches url on a new thread. A 200 answer goes to onSuccess with the body as UTF-8 text; any
   * other status goes to onFailure with that status, and a network error with -1.
   */
  public static void send(final String url, final Callback callback) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        String body;
        HttpURLConnection connection = null;
        try {
          connection = (HttpURLConnection) new URL(url).openConnection();
          connection.setConnectTimeout(TIMEOUT);
          connection.setReadTimeout(TIMEOUT);
          int code = connection.getResponseCode();
          if (code != HttpURLConnection.HTTP_OK) {
            callback.onFailure(code, connection.getResponseMessage());
            return;
          }
          InputStream in = connection.getInputStream();
          body = CommonUtils.readText(in);
          in.close();
        } catch (IOException e) {
          callback.onFailure(-1, e.getMessage());
          return;
        } finally {
          if (connection != null) {
            connection.disconnect();
          }
        }
        callback.onSuccess(body);
      }
    }, "RequestClient").start();
  }

  public interface Callback {
    void onSuccess(String value);

    void onFailure(int code, String message);
  }
}
