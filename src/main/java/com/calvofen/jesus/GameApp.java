/*
 * Application object that, on creation, records the process context and fills static AppConfig
 * fields from package info and resources, then starts SDK setup. onCreate calls initSdks, which
 * starts a background init task, makes a loader call whose errors are swallowed, configures the
 * file downloader, and on Android P and later gives each non-main process its own WebView data
 * directory before checking that directory's lock file. The static debugMode and appContext, plus
 * AppConfig, are the state other classes read.
 */
package com.calvofen.jesus;

import adult.coloring.paint.by.number.oil.painting.R;

import android.annotation.TargetApi;
import android.coloring.tm.monetize.AdApplication;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import app.config.AppConfig;
import app.painting.core.AppHolder;
import app.painting.main.SdkInitTask;
import app.theme.ColorScheme;
import app.theme.ColorSchemeManager;
import app.util.AppUtils;
import app.util.DimensionUtils;
import app.common.CommonUtils;

import c.n.a.a.a;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class GameApp extends AdApplication {

  public static boolean debugMode;
  public static Context appContext;

  /**
   * Looks for webview_data.lock under app_webview plus the suffix. If another process holds a lock
   * on it, tryLock returns null and the file is deleted and recreated empty. If the lock is
   * obtained, it is released at once. Any exception also leads to delete and recreate. An empty
   * suffix targets the main process's directory.
   */
  @TargetApi(Build.VERSION_CODES.P)
  public static void clearWebViewLock(Context context, String suffix) {
    String lockPath = context.getDataDir().getAbsolutePath() + "/app_webview" + suffix + "/"
        + "webview_data.lock";

    File lockFile = new File(lockPath);
    if (lockFile.exists()) {
      try {
        RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw");
        FileChannel channel = randomAccessFile.getChannel();
        FileLock fileLock = channel.tryLock();
        if (fileLock != null) {
          fileLock.close();
        } else {
          if (lockFile.delete()) {
            try {
              if (!lockFile.exists()) {
                lockFile.createNewFile();
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        }
        randomAccessFile.close();
      } catch (Exception e) {
        e.printStackTrace();
        boolean delete = false;
        if (lockFile.exists()) {
          delete = lockFile.delete();
        }
        if (delete) {
          try {
            if (!lockFile.exists()) {
              lockFile.createNewFile();
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Each step sits in its own guard, so a failure in one step does not stop the next.
   */
  public final void initSdks() {
    new Thread(new SdkInitTask(this)).start();

    a.d_2 listener = new a.d_2() {
    };
    a.c_2 loader = a.a_4;
    try {
      loader.a(getBaseContext(), listener);
    } catch (Throwable ignored) {
      // errors here are ignored
    }

    DimensionUtils.appContext = getApplicationContext();
    // Downloads use plain URL connections with 15000 ms connect and read timeouts.
    FileDownloader.setupOnApplicationOnCreate(this)
        .connectionCreator(new FileDownloadUrlConnection.Creator(
            new FileDownloadUrlConnection.Configuration().connectTimeout(15000).readTimeout(15000)))
        .commit();

    // Android P requires each process that uses WebView to have a distinct data directory. The
    // suffix must be set before any WebView is created in this process.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      try {
        String suffix = "";
        String procName = CommonUtils.getProcessName(this);
        // Only secondary processes get a suffix. For process "pkg:remote" the suffix is
        // "_pkg:remote", so the lock checked is app_webview_pkg:remote/webview_data.lock. An empty
        // process name falls back to the package name.
        if (!TextUtils.equals(getPackageName(), procName)) {
          if (TextUtils.isEmpty(procName)) {
            procName = getPackageName();
          }
          WebView.setDataDirectorySuffix(procName);
          suffix = "_" + procName;
        }

        clearWebViewLock(this, suffix);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  /**
   * appContext and AppHolder are set before the guarded block, so they exist even if config or SDK
   * setup throws.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    appContext = this;
    AppHolder.INSTANCE.init(this);
    try {
      debugMode = AppUtils.isDebuggable(this);
      AppConfig.sdkVersion = android.os.Build.VERSION.SDK_INT;
      // Stays 0 if the package lookup fails, so AppConfig.versionCode is always assigned.
      int versionCode = 0;
      try {
        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        versionCode = pInfo.versionCode;
      } catch (Exception e) {
        e.printStackTrace();
      }
      AppConfig.versionCode = versionCode;
      AppConfig.cornerRadius = getResources().getDimensionPixelSize(R.dimen.eb);
      AppConfig.debug = debugMode;
      // Debuggable builds get log level 3, others 2.
      AppConfig.logLevel = debugMode ? 3 : 2;
      initSdks();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Runs outside the guard, so the scheme is registered even when setup above failed.
    ColorSchemeManager.getInstance().schemes.add(new ColorScheme("#BBFB9C", "#3AB83A"));
  }
}
