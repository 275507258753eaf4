/*
 * Robolectric tests of the My Art tab. paint opens a gallery cell in PlayArea and fills colours
 * with the bucket tool, which stores a painting record. openMyArt and openDetail then move to the
 * in-progress list (page 0) or the completed list (page 1) and open the first picture's
 * ArtDetailDialog. The tests press the dialog's buttons and check the started activities, stored
 * records, art files, preferences and toasts. The last test calls the ObjectBoxUtils store
 * directly.
 */
package com.calvofen.jesus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adult.coloring.paint.by.number.oil.painting.R;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ButtonPairDialog;
import app.dialog.ClickableButtonDialog;
import app.dialog.OptionDialog;
import app.dialog.SettingsDialog;
import app.gallery.ArtListFragment;
import app.gallery.GalleryFragment;
import app.gallery.GalleryListFragment;
import app.gallery.ProgressTabFragment;
import app.util.AppUtils;
import app.util.ArtFiles;
import app.util.PrefUtils;

import c.f.b.detail.ArtDetailDialog;

import com.calvofen.jesus.orm.ObjectBoxUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My Art: paintings made by the app itself, both lists and the detail dialog's actions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyArtTest {

  @Test
  public void listsShowPaintingsAndDetailContinuesOrRestarts() throws Exception {
    Launcher launcher = AppDriver.launch();
    // Page 0 of the tab's pager is the in-progress list.
    ProgressTabFragment tab = openMyArt(launcher);
    ArtListFragment progress = (ArtListFragment) tab.pagerAdapter.getFragment(0);
    // Before anything is painted, the list shows its ir view.
    assertEquals(View.VISIBLE, progress.contentView.findViewById(R.id.ir).getVisibility());
    // mu opens a SettingsDialog, which is dismissed so the next latest-dialog lookups find later
    // dialogs.
    tab.contentView.findViewById(R.id.mu).performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof SettingsDialog);
    ShadowDialog.getLatestDialog().dismiss();
    // n4 switches the launcher to page 1, the gallery.
    progress.contentView.findViewById(R.id.n4).performClick();
    AppDriver.run(200);
    assertEquals(1, launcher.viewPager.getCurrentItem());

    // Cell 1 (p2) gets one colour and stays in progress, while cell 0 (p1) is filled fully and
    // ends up completed.
    paint(launcher, 1, false);
    paint(launcher, 0, true);
    // Opening the tab again refreshes both lists with the new records.
    openMyArt(launcher);
    assertEquals("p2", progress.artAdapter.items.get(0).getItemId());
    assertEquals(1, progress.artAdapter.getItemCount());
    // A list whose view is made again (detached, then attached) is filled again.
    tab.getChildFragmentManager().beginTransaction().detach(progress).commitNow();
    tab.getChildFragmentManager().beginTransaction().attach(progress).commitNow();
    AppDriver.run(200);
    // After the list's view is made again, recyclerView points at the new view's kc, not the old
    // one.
    assertSame(progress.getView().findViewById(R.id.kc), progress.recyclerView);
    assertEquals(1, progress.recyclerView.getAdapter().getItemCount());
    AppDriver.screenshot(launcher, "myart_progress");
    tab.viewPager.setCurrentItem(1);
    AppDriver.run(1000);
    ArtListFragment done = (ArtListFragment) tab.pagerAdapter.getFragment(1);
    assertEquals("p1", done.artAdapter.items.get(0).getItemId());
    assertEquals(1, done.artAdapter.getItemCount());
    AppDriver.screenshot(launcher, "myart_completed");

    // For an in-progress picture wo is hidden, and wj continues the painting in PlayArea.
    ArtDetailDialog dialog = openDetail(tab, 0);
    AppDriver.screenshot(dialog.getWindow().getDecorView(), "myart_detail_progress");
    assertEquals(View.GONE, dialog.findViewById(R.id.wo).getVisibility());
    dialog.findViewById(R.id.wj).performClick();
    assertStartedPlayArea(launcher, "p2");

    dialog = openDetail(tab, 1);
    // wn on a completed picture, once confirmed, deletes its record and art file and then starts
    // PlayArea for p1 again.
    dialog.findViewById(R.id.wn).performClick();
    touch(((ButtonPairDialog) ShadowDialog.getLatestDialog()).confirmButton);
    assertNull(ObjectBoxUtils.queryPaintingItem("p1"));
    assertFalse(new File(AppUtils.getArtPath(launcher, "p1")).exists());
    assertStartedPlayArea(launcher, "p1");
  }

  @Test
  public void completedDetailSavesSharesRemovesWatermarkAndDeletes() throws Exception {
    Launcher launcher = AppDriver.launch();
    paint(launcher, 0, true);
    ProgressTabFragment tab = openMyArt(launcher);
    ArtDetailDialog dialog = openDetail(tab, 1);
    AppDriver.screenshot(dialog.getWindow().getDecorView(), "myart_detail_completed");
    // For a completed picture wj is hidden.
    assertEquals(View.GONE, dialog.findViewById(R.id.wj).getVisibility());
    File saved = new File(ArtFiles.getSavePath("p1"));

    // A denied storage permission saves nothing.
    dialog.findViewById(R.id.wo).performClick();
    // The permission request made by the wo click is answered as denied through the launcher's own
    // callback.
    ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
    launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[]{PackageManager.PERMISSION_DENIED});
    AppDriver.run(200);
    assertEquals(launcher.getString(R.string.str_store_per_permission_denied_tips),
        ShadowToast.getTextOfLatestToast());
    assertFalse(saved.exists());
    // Clears the queue of started activities so the null check after saving sees only what the
    // save started.
    shadowOf(launcher).clearNextStartedActivities();

    // A watched video removes the watermark of this picture.
    dialog.findViewById(R.id.wq).performClick();
    // rightView is the option that watches the video; the per-picture preference "p1_watermark"
    // (default true) turns false once it is done.
    touch(((OptionDialog) ShadowDialog.getLatestDialog()).rightView);
    AppDriver.runUntil(() -> !PrefUtils.getBoolean(launcher, "p1_watermark", true), 5000);
    assertFalse(PrefUtils.getBoolean(launcher, "p1_watermark", true));
    assertFalse(dialog.watermarkEnabled);
    assertEquals(View.GONE, dialog.findViewById(R.id.wq).getVisibility());

    // With the permission granted, wo writes the file at ArtFiles' save path, shows the
    // save_sucess toast, closes the dialog and starts no activity.
    shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    dialog.findViewById(R.id.wo).performClick();
    waitClosed(dialog);
    assertTrue(saved.exists());
    assertEquals(launcher.getString(R.string.save_sucess), ShadowToast.getTextOfLatestToast());
    assertFalse(dialog.isShowing());
    assertNull(shadowOf(launcher).getNextStartedActivity());

    dialog = openDetail(tab, 1);
    // wl shares the picture through a chooser intent, which can take up to 10000 ms to appear.
    dialog.findViewById(R.id.wl).performClick();
    AppDriver.runUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null, 10000);
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());

    dialog = openDetail(tab, 1);
    // wk, confirmed with okButton, deletes the record and the art file, leaving the completed list
    // empty so its ir view shows again.
    dialog.findViewById(R.id.wk).performClick();
    touch(((ClickableButtonDialog) ShadowDialog.getLatestDialog()).okButton);
    waitClosed(dialog);
    assertFalse(dialog.isShowing());
    assertNull(ObjectBoxUtils.queryPaintingItem("p1"));
    assertFalse(new File(AppUtils.getArtPath(launcher, "p1")).exists());
    ArtListFragment done = (ArtListFragment) tab.pagerAdapter.getFragment(1);
    assertEquals(View.VISIBLE, done.contentView.findViewById(R.id.ir).getVisibility());
    AppDriver.screenshot(launcher, "myart_completed_empty");
  }

  @Test
  public void storeKeepsOneRecordPerPictureAndCountsNeverBelowZero() {
    // The first argument is the record kind: writing p3 as "completed" replaces its "progress"
    // record instead of adding a second one.
    ObjectBoxUtils.updatePaintingItem("progress", "p3", "1,2", "#ffffff", null, 10);
    assertEquals(1, ObjectBoxUtils.getInProgressList().size());
    assertNull(ObjectBoxUtils.queryPaintingItem("completed", "p3"));
    ObjectBoxUtils.updatePaintingItem("completed", "p3", "1,2,3", "#ffffff", "#ffffff", 100);
    assertTrue(ObjectBoxUtils.getInProgressList().isEmpty());
    assertEquals("1,2,3", ObjectBoxUtils.getCompletedList().get(0).getFilledIds());

    // The hint count goes up by the amount given but is clamped at 0, so -100 after +2 returns 0
    // and stores 0.
    int hints = ObjectBoxUtils.getUserAssets().getHint();
    assertEquals(hints + 2, ObjectBoxUtils.updateHint(2));
    assertEquals(0, ObjectBoxUtils.updateHint(-100));
    assertEquals(0, ObjectBoxUtils.getUserAssets().getHint());
    // The bucket count is clamped the same way: -100 gives 0, and +1 from there gives 1.
    assertEquals(0, ObjectBoxUtils.updateBucket(-100));
    assertEquals(1, ObjectBoxUtils.updateBucket(1));
  }

  /** Opens the gallery's cell in PlayArea, fills one colour (or all of them) and leaves. */
  private static void paint(Launcher launcher, int cell, boolean all) throws Exception {
    GalleryFragment gallery = (GalleryFragment) launcher.adapter.fragments.get(1);
    RecyclerView grid = ((GalleryListFragment) gallery.fragments.get(0)).recyclerView;
    // Waits until the cell has a bound view holder, since the grid may still be loading.
    AppDriver.runUntil(() -> grid.findViewHolderForAdapterPosition(cell) != null, 5000);
    grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
    Intent intent = shadowOf(launcher).getNextStartedActivity();
    // Robolectric only records the start, so PlayArea is built by hand from the recorded intent.
    ActivityController<PlayArea> controller = Robolectric.buildActivity(PlayArea.class, intent).setup();
    PlayArea play = controller.get();
    View start = play.findViewById(R.id.pa_start);
    // pa_start becomes visible once PlayArea is ready, and touch events then start painting.
    assertTrue(AppDriver.runUntil(() -> start.getVisibility() == View.VISIBLE, 10000));
    touch(start);
    // Runs the bucket at least once; with all set it repeats until getColorsNotPaint is 0, with
    // 300 ms between steps.
    do {
      play.paintView.bucket();
      AppDriver.run(300);
    } while (all && play.paintView.getColorsNotPaint() > 0);
    if (all) {
      // Filling the last colour makes PlayArea start the Completed activity.
      assertTrue(AppDriver.runUntil(() -> shadowOf(play).peekNextStartedActivity() != null, 10000));
      assertEquals(Completed.class.getName(),
          shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }
    // Takes PlayArea through pause, stop and destroy before the test goes on in the launcher.
    controller.pause().stop().destroy();
  }

  private static ProgressTabFragment openMyArt(Launcher launcher) {
    // x6 opens My Art, which sits at position 2 of the launcher's fragment list.
    launcher.findViewById(R.id.x6).performClick();
    AppDriver.run(1000);
    return (ProgressTabFragment) launcher.adapter.fragments.get(2);
  }

  private static ArtDetailDialog openDetail(ProgressTabFragment tab, int page) {
    tab.viewPager.setCurrentItem(page);
    AppDriver.run(500);
    ArtListFragment list = (ArtListFragment) tab.pagerAdapter.getFragment(page);
    // Clicks the first picture, then waits 3000 ms for the detail dialog to show.
    list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
    AppDriver.run(3000);
    return (ArtDetailDialog) ShadowDialog.getLatestDialog();
  }

  private static void assertStartedPlayArea(Launcher launcher, String itemId) {
    // Waits up to 5000 ms for a start, then checks that it is PlayArea and carries the given
    // "itemId".
    AppDriver.runUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null, 5000);
    Intent intent = shadowOf(launcher).getNextStartedActivity();
    assertEquals(PlayArea.class.getName(), intent.getComponent().getClassName());
    assertEquals(itemId, intent.getStringExtra("itemId"));
  }

  private static void waitClosed(Dialog dialog) {
    AppDriver.runUntil(() -> !dialog.isShowing(), 10000);
  }

  /**
   * Sends a DOWN event and then an UP event 50 ms later at (1, 1), for views that respond to touch
   * events rather than to performClick, then runs 200 ms.
   */
  private static void touch(View view) {
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    AppDriver.run(200);
  }
}
