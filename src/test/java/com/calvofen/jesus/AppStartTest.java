/*
 * Launches the app through AppDriver and gives it three seconds of main-looper time. It then
 * checks the application class, the visibility of a03 and ny, a four-page adapter with page 1
 * current, and saves a screenshot.
 */
package com.calvofen.jesus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adult.coloring.paint.by.number.oil.painting.R;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app starts from its manifest: GameApp, then Launcher's splash, then the tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

  @Test
  public void startsPastSplashToTabs() throws Exception {
    Launcher launcher = AppDriver.launch();
    // Time runs in 50 ms steps, so work posted after the tabs exist also gets to run.
    AppDriver.run(3000);
    assertTrue(launcher.getApplication() instanceof GameApp);
    assertEquals(View.GONE, launcher.findViewById(R.id.a03).getVisibility());
    assertEquals(View.VISIBLE, launcher.findViewById(R.id.ny).getVisibility());
    assertEquals(4, launcher.adapter.getCount());
    assertEquals(1, launcher.viewPager.getCurrentItem());
    AppDriver.screenshot(launcher, "start");
  }
}
