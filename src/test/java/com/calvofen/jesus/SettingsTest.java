/*
 * Robolectric tests that open SettingsDialog from the launcher and check its controls against
 * stored prefs and against the dialogs they open. openSettings launches the app once and keeps it
 * in the launcher field, so later calls in the same test reuse it. JUnit makes a new instance per
 * test, so each test starts from its own launch. Prefs written before the dialog opens decide what
 * it shows; taps then check what is stored back and how other screens use it.
 */
package com.calvofen.jesus;

import static org.junit.Assert.*;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.consent.ConsentDialog;
import app.dialog.*;
import app.gallery.GalleryFragment;
import app.gallery.GalleryListFragment;
import app.theme.ColorSchemeManager;
import app.util.PrefUtils;

import com.calvofen.jesus.Views.ShadingEffectView;
import com.calvofen.jesus.orm.ObjectBoxUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** SettingsDialog, opened from My Art's mu button, and every control on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
  private Launcher launcher;

  /** Taps the My Art tab, then the settings button. */
  private SettingsDialog openSettings() throws Exception {
    // Reuses the launcher the test already started, so calling this twice doesn't start a second
    // one.
    launcher = launcher == null ? AppDriver.launch() : launcher;
    launcher.findViewById(R.id.x6).performClick();
    AppDriver.run(300);
    // Fragment 2 is the page that x6 selects. Its mu view opens the dialog, which is then read
    // back as the latest one shown.
    launcher.adapter.fragments.get(2).getView().findViewById(R.id.mu).performClick();
    AppDriver.run(300);
    return (SettingsDialog) ShadowDialog.getLatestDialog();
  }

  private static Context app() {
    return RuntimeEnvironment.getApplication();
  }

  /** A press and release, as ScaleTouchListener reads them. */
  static void tap(View view) {
    // Down and up share one time and the point (1, 1), so the press is as short as it can be.
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
  }

  @Test
  public void switchesStartFromStoredValuesStoreChangesAndHideRefreshesGallery() throws Exception {
    // Both keys are stored false before launch and p_hide_colored_open is left unset, so all three
    // switches start unchecked.
    PrefUtils.putBoolean(app(), "p_vibrator_open", false);
    PrefUtils.putBoolean(app(), "p_auto_switch_color", false);
    // p1 is stored as completed at 100 percent, so hiding coloured pictures later has something to
    // drop.
    ObjectBoxUtils.updatePaintingItem("completed", "p1", "", "", "", 100);
    launcher = AppDriver.launch();
    GalleryFragment gallery = (GalleryFragment) launcher.adapter.fragments.get(1);
    // Waits up to 10 s for the gallery to have three pages and for its first page to have a view.
    assertTrue(AppDriver.runUntil(() -> gallery.fragments.size() == 3 && gallery.fragments.get(0).getView() != null, 10000));
    GalleryListFragment grid = (GalleryListFragment) gallery.fragments.get(0);
    // While hiding is still off, the completed p1 leads the first grid.
    assertEquals("p1", grid.adapter.datas.get(0).getItemId());

    SettingsDialog settings = openSettings();
    AppDriver.screenshot(settings.getWindow().getDecorView(), "settings");
    String version = launcher.getPackageManager().getPackageInfo(launcher.getPackageName(), 0).versionName;
    // The label shows the package's versionName with a leading "v".
    assertEquals("v" + version, ((TextView) settings.findViewById(R.id.yo)).getText().toString());
    // Each switch starts unchecked and one click turns it on. The loop below then checks that all
    // three keys read true.
    for (int id : new int[]{R.id.a3n, R.id.ls, R.id.gr}) {
      CompoundButton button = settings.findViewById(id);
      assertFalse(button.isChecked());
      button.performClick();
    }
    for (String key : new String[]{"p_vibrator_open", "p_hide_colored_open", "p_auto_switch_color"}) {
      assertTrue(PrefUtils.getBoolean(launcher, key, false));
    }
    settings.findViewById(R.id.fk).performClick();
    assertFalse(settings.isShowing());

    // Back on the gallery tab the completed p1 is filtered out of the grid already shown.
    launcher.findViewById(R.id.x5).performClick();
    AppDriver.run(300);
    assertEquals(2, grid.adapter.datas.size());
    assertEquals("p2", grid.adapter.datas.get(0).getItemId());
  }

  @Test
  public void colourSchemeTapStoresPairAndUpdatesBothPreviews() throws Exception {
    // The pair is stored before opening, and the preview parses it: "#FF0000" gives Color.RED and
    // "#0000FF" gives Color.BLUE.
    PrefUtils.putString(app(), "p_first_color", "#FF0000");
    PrefUtils.putString(app(), "p_second_color", "#0000FF");
    SettingsDialog settings = openSettings();
    assertArrayEquals(new int[]{Color.RED, Color.BLUE}, settings.shadingView.getColor());
    // lu opens ColorPickerDialog, which has one child per known scheme.
    settings.findViewById(R.id.lu).performClick();
    AppDriver.run(300);
    ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
    assertEquals(ColorSchemeManager.getInstance().schemes.size(), picker.container.getChildCount());
    // No scheme matches the stored pair: the first swatch is marked.
    assertTrue(((ShadingEffectView) picker.container.getChildAt(0)).showSelected);
    // Clicking the first swatch stores its two colours and updates both the picker's preview and
    // the one in settings.
    picker.container.getChildAt(0).performClick();
    app.theme.ColorScheme first = ColorSchemeManager.getInstance().schemes.get(0);
    assertEquals(first.firstColor, PrefUtils.getString(launcher, "p_first_color"));
    assertEquals(first.secondColor, PrefUtils.getString(launcher, "p_second_color"));
    int[] colors = {Color.parseColor(first.firstColor), Color.parseColor(first.secondColor)};
    assertArrayEquals(colors, picker.shadingView.getColor());
    assertArrayEquals(colors, settings.shadingView.getColor());
    AppDriver.screenshot(picker.getWindow().getDecorView(), "colour_picker");
    picker.findViewById(R.id.ms).performClick();
    assertFalse(picker.isShowing());
  }

  @Test
  public void rateUsPrivacyAndShare() throws Exception {
    SettingsDialog settings = openSettings();
    // x3 opens RateUsDialog. Its ok stores p_is_rated_us and starts a store intent naming this
    // package.
    settings.findViewById(R.id.x3).performClick();
    RateUsDialog rate = (RateUsDialog) ShadowDialog.getLatestDialog();
    rate.findViewById(R.id.dlg_ok).performClick();
    assertTrue(PrefUtils.getBoolean(launcher, "p_is_rated_us", false));
    Intent store = Shadows.shadowOf(launcher).getNextStartedActivity();
    assertEquals("market://details?id=" + launcher.getPackageName(), store.getDataString());

    settings.findViewById(R.id.je).performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialogView);
    ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok).performClick();

    // ws starts a chooser, and the wrapped ACTION_SEND intent's text carries this package's id.
    settings.findViewById(R.id.ws).performClick();
    Intent chooser = Shadows.shadowOf(launcher).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + launcher.getPackageName()));
  }

  @Test
  public void consentAndClearCacheOnlyOnOk() throws Exception {
    SettingsDialog settings = openSettings();
    // yu opens ConsentDialog. The read uses true as its default, so a false result shows that
    // cancel stored false rather than leaving the key unset.
    settings.findViewById(R.id.yu).performClick();
    ConsentDialog consent = (ConsentDialog) ShadowDialog.getLatestDialog();
    consent.findViewById(R.id.dlg_cancel).performClick();
    assertFalse(PrefUtils.getBoolean(launcher, "p_consent_granted", true));
    assertFalse(consent.isShowing());

    // The file sits in a subfolder of the cache, so clearing has to empty nested folders too.
    File file = new File(launcher.getCacheDir(), "dir/file.txt");
    file.getParentFile().mkdirs();
    assertTrue(file.createNewFile());
    settings.findViewById(R.id.gg).performClick();
    ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
    // Cancel is reached through tap, not performClick. After 200 ms the dialog is gone and the
    // file still exists.
    tap(confirm.cancelText);
    AppDriver.run(200);
    assertFalse(confirm.isShowing());
    assertTrue(file.exists());
    settings.findViewById(R.id.gg).performClick();
    // ok clears the cache: nothing is left in the cache directory, not even the subfolder.
    tap(((ConfirmDialog) ShadowDialog.getLatestDialog()).okText);
    assertEquals(0, launcher.getCacheDir().list().length);
  }
}
