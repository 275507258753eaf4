package com.calvofen.jesus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.content.FileProvider;

import com.calvofen.config.RequestClient;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * Test helper: runs the stub server, starts the app from its launcher intent as the system does,
 * lets background threads and the paused main looper move on together, and writes screenshots.
 */
public final class AppDriver {
  private static int port;

  /** Starts the stub server once per run and points RequestClient at it. */
  public static void startServer() throws Exception {
    if (port == 0) {
      port = new StubServer().start(0, new File("stubs/server/files"));
    }
    RequestClient.setBaseUrl("http://127.0.0.1:" + port);
  }

  /** Runs the main looper for ms of clock time in 50 ms steps, giving other threads a turn. */
  public static void run(long ms) {
    for (long t = 0; t < ms; t += 50) {
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
      pause();
    }
  }

  /** Runs until the condition holds, at most ms of clock time; returns the condition. */
  public static boolean runUntil(BooleanSupplier condition, long ms) {
    for (long t = 0; t < ms && !condition.getAsBoolean(); t += 50) {
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
      pause();
    }
    return condition.getAsBoolean();
  }

  private static void pause() {
    try {
      Thread.sleep(10);
    } catch (InterruptedException ignored) {
      Thread.currentThread().interrupt();
    }
  }

  /** Starts Launcher from the manifest's launcher intent and waits until the tabs are built. */
  public static Launcher launch() throws Exception {
    startServer();
    // Subscribers of an earlier test's app stay on the default bus: each app start gets a new one.
    Field bus = EventBus.class.getDeclaredField("defaultInstance");
    bus.setAccessible(true);
    bus.set(null, null);
    // FileProvider keeps the roots of the first test's app folders; each test has new ones.
    Field roots = FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((Map<?, ?>) roots.get(null)).clear();
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Launcher launcher = Robolectric.buildActivity(Launcher.class, intent).setup().get();
    runUntil(() -> launcher.adapter != null, 20000);
    return launcher;
  }

  public static File screenshot(Activity activity, String name) throws Exception {
    return screenshot(activity.getWindow().getDecorView(), name);
  }

  /** Draws the view into a PNG under target/screenshots and prints its path. */
  public static File screenshot(View view, String name) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    File file = new File("target/screenshots/" + name + ".png");
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + file.getAbsolutePath());
    return file;
  }
}
