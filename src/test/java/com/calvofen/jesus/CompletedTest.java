/*
 * Drives the app's real screens under Robolectric to reach Completed the way a user would. paintP1
 * launches Launcher, opens the first gallery picture in PlayArea, taps twenty unfilled regions and
 * builds Completed from the intent PlayArea then starts; finished also closes the latest dialog
 * with n7. Each test then exercises one Completed feature, such as the replay, hint rewards,
 * saving with and without a watermark, sharing, a denied permission, premium status, restart and
 * close. The tests check views, stored records, files and toasts, and all waiting goes through
 * AppDriver.run and runUntil, which move the paused main looper in 50 ms steps.
 */
package com.calvofen.jesus;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adult.coloring.paint.by.number.oil.painting.R;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GalleryGridAdapter;
import app.dialog.ButtonPairDialog;
import app.dialog.CenteredDialog;
import app.dialog.OptionDialog;
import app.render.PaintRenderer;
import app.util.AppUtils;
import app.util.ArtFiles;
import app.util.PrefUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.calvofen.jesus.Views.OilPaintImageView;
import com.calvofen.jesus.orm.ObjectBoxUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Completed, opened by the app itself once p1 is painted to the end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompletedTest {

  /** Opens p1 from the gallery, paints every region by taps and follows the app to Completed. */
  private static Completed paintP1() throws Exception {
    Launcher launcher = AppDriver.launch();
    AppDriver.run(3000);
    // find takes the first shown gallery grid in a depth-first walk, so grids on hidden pages are
    // skipped.
    RecyclerView grid = find(launcher.getWindow().getDecorView());
    // Waits up to 5 s for the grid to lay out its first items.
    AppDriver.runUntil(() -> grid.getChildCount() > 0, 5000);
    assertEquals("p1", ((GalleryGridAdapter) grid.getAdapter()).datas.get(0).getItemId());
    grid.getChildAt(0).performClick();
    // Robolectric only records the launch, so the test builds PlayArea itself from the intent the
    // click produced.
    PlayArea play = Robolectric.buildActivity(PlayArea.class,
        shadowOf(launcher).getNextStartedActivity()).setup().get();
    AppDriver.runUntil(() -> play.findViewById(R.id.pa_start).getVisibility() == View.VISIBLE, 10000);
    // Coordinates are in the target view's own space, so (1, 1) is just inside its top-left
    // corner.
    tap(play.findViewById(R.id.pa_start), 1, 1);
    AppDriver.run(500);
    // p1 has 20 regions, which sets the loop count below.
    assertEquals(20, play.paintView.getAllPathCount());
    for (int n = 0; n < 20; n++) {
      // Each pass aims at one unfilled region of the current pick color; the record check after
      // the loop proves all 20 were filled.
      PaintRenderer.Region region = play.paintView.findUnfilled(play.paintView.getPickColor());
      float[] point = inside(region);
      // Region points are in picture space; updateMatrix maps them in place to view coordinates
      // for the tap.
      play.paintView.updateMatrix().mapPoints(point);
      tap(play.paintView, point[0], point[1]);
      // Lets the view's posted work run before the next tap.
      AppDriver.run(100);
    }
    // The app stores the record, writes the picture and starts Completed itself.
    assertTrue(AppDriver.runUntil(() -> shadowOf(play).peekNextStartedActivity() != null, 5000));
    assertTrue(play.isFinishing());
    // Only a record already marked completed is found, and its comma-separated filledIds must hold
    // 20 ids.
    assertEquals(20, ObjectBoxUtils.queryPaintingItem("completed", "p1").getFilledIds().split(",").length);
    assertTrue(new File(AppUtils.getArtPath(play, "p1")).exists());
    return Robolectric.buildActivity(Completed.class, shadowOf(play).getNextStartedActivity()).setup().get();
  }

  private static float[] inside(PaintRenderer.Region region) {
    // The label point is tried first when it lies inside the region.
    if (region.contains(region.labelX, region.labelY)) return new float[] {region.labelX, region.labelY};
    // Otherwise a 39 by 39 grid of interior points is scanned at fractions 1/40 to 39/40 of the
    // bounds: a left of 100 and a width of 80 give x = 102, 104, up to 178.
    for (int i = 1; i < 40; i++) for (int j = 1; j < 40; j++) {
      float x = region.bounds.left + region.bounds.width() * i / 40, y = region.bounds.top + region.bounds.height() * j / 40;
      if (region.contains(x, y)) return new float[] {x, y};
    }
    throw new AssertionError("no point in " + region.id);
  }

  private static void tap(View view, float x, float y) {
    long t = SystemClock.uptimeMillis();
    // Both events share down time t, and the release comes 50 ms later at the same point.
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
  }

  private static RecyclerView find(View view) {
    // isShown needs the view and all its ancestors to be visible.
    if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof GalleryGridAdapter
        && view.isShown()) {
      return (RecyclerView) view;
    }
    // Children are searched in order, and the first match wins.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        RecyclerView found = find(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Completed for the painted p1, its reward dialog closed (n7). */
  private static Completed finished() throws Exception {
    Completed completed = paintP1();
    // Closes the dialog that Completed shows at start, then waits 2.5 s for what follows.
    ShadowDialog.getLatestDialog().findViewById(R.id.n7).performClick();
    AppDriver.run(2500);
    return completed;
  }

  private static String hints(Completed completed) {
    // The hint count as shown in jn, compared as text.
    return ((TextView) completed.findViewById(R.id.jn)).getText().toString();
  }

  @Test
  public void replaysAndClosingRewardGrantsTwoHints() throws Exception {
    Completed completed = paintP1();
    // The cover image must be set within 900 ms of setup.
    assertTrue(AppDriver.runUntil(() -> completed.coverView.getDrawable() != null, 900));
    assertEquals(View.VISIBLE, completed.coverView.getVisibility());
    // Once the cover hides, the replay animator must be running.
    assertTrue(AppDriver.runUntil(() -> completed.coverView.getVisibility() == View.GONE, 3000));
    assertTrue(completed.paintView.animator.running);
    AppDriver.screenshot(completed, "completed_replay");
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof CenteredDialog && dialog.isShowing());
    AppDriver.screenshot(dialog.getWindow().getDecorView(), "completed_reward_dialog");
    List<View> added = new ArrayList<>();
    ViewGroup lottieContainer = completed.findViewById(R.id.vk);
    // Records each child added to vk, since the Lottie view is removed again before it could be
    // looked up.
    lottieContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
      @Override public void onChildViewAdded(View parent, View child) {
        added.add(child);
      }

      @Override public void onChildViewRemoved(View parent, View child) {
      }
    });
    dialog.findViewById(R.id.n7).performClick();
    AppDriver.run(300);
    // 300 ms after the dialog closes, jm is shown.
    assertEquals(View.VISIBLE, completed.findViewById(R.id.jm).getVisibility());
    // Lottie played n.json to its end: the end listener emptied lottieContainer.
    LottieAnimationView lottie = (LottieAnimationView) added.get(0);
    assertTrue(lottie.getProgress() > 0.95f);
    assertEquals(0, lottieContainer.getChildCount());
    // 3 starting hints (INIT_HINT) plus 2.
    assertEquals("5", hints(completed));
    // Three more seconds end the replay: jm hides, the animator stops and all 20 regions are
    // painted.
    AppDriver.run(3000);
    assertEquals(View.GONE, completed.findViewById(R.id.jm).getVisibility());
    assertFalse(completed.paintView.animator.running);
    assertEquals(20, completed.paintView.getPaintedPathCount());
    completed.findViewById(R.id.k0).clearAnimation();
    AppDriver.screenshot(completed, "completed_replayed");
  }

  @Test
  public void watchedVideoGrantsTwoHintsAtImpressionAndFourAtClose() throws Exception {
    Completed completed = paintP1();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Taps i9 in the dialog, then gives the ad 3 s to show and close.
    tap(dialog.findViewById(R.id.i9), 1, 1);
    AppDriver.run(3000);
    assertFalse(dialog.isShowing());
    // 3 at start, +2 when the ad shows (result 0), +4 when it closes watched (result 2).
    assertEquals("9", hints(completed));
    // The stored count must agree with the label.
    assertEquals(9, ObjectBoxUtils.getUserAssets().getHint());
  }

  @Test
  public void saveWritesWatermarkUntilRemovedByRewardedAd() throws Exception {
    Completed completed = finished();
    // With the permission granted, saving runs without a permission request.
    shadowOf(completed.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    File png = new File(ArtFiles.getSavePath("p1"));
    completed.firstButton.performClick();
    // Waits for the file, then 500 ms more for the toast.
    AppDriver.runUntil(() -> png.exists(), 3000);
    AppDriver.run(500);
    assertEquals(completed.getString(R.string.save_sucess), ShadowToast.getTextOfLatestToast());
    // Decoded now, before the file is deleted for the second save.
    Bitmap marked = BitmapFactory.decodeFile(png.getPath());
    Files.copy(png.toPath(), Paths.get("target/screenshots/completed_saved_watermark.png"), REPLACE_EXISTING);
    // A non-premium user sees the watermark button after saving.
    assertEquals(View.VISIBLE, completed.watermarkButton.getVisibility());
    completed.watermarkButton.performClick();
    Dialog option = ShadowDialog.getLatestDialog();
    assertTrue(option instanceof OptionDialog);
    AppDriver.run(100);
    AppDriver.screenshot(option.getWindow().getDecorView(), "completed_watermark_dialog");
    // iy in the OptionDialog starts the rewarded ad, and 2 s lets it finish.
    tap(option.findViewById(R.id.iy), 1, 1);
    AppDriver.run(2000);
    // With a default of true, only a stored false passes.
    assertFalse(PrefUtils.getBoolean(completed, "p1_watermark", true));
    assertEquals(View.GONE, completed.watermarkButton.getVisibility());
    assertEquals(View.VISIBLE, completed.watermarkRemovedIcon.getVisibility());
    // Deleting the file and clearing toasts let the second save and its toast be observed on their
    // own.
    png.delete();
    ShadowToast.reset();
    completed.firstButton.performClick();
    // The toast comes once the view has written the picture anew (forceDownload).
    assertTrue(AppDriver.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
    Bitmap clean = BitmapFactory.decodeFile(png.getPath());
    Files.copy(png.toPath(), Paths.get("target/screenshots/completed_saved_clean.png"), REPLACE_EXISTING);
    Bitmap art = BitmapFactory.decodeFile(AppUtils.getArtPath(completed, "p1"));
    // Samples every second pixel of the bottom-right corner, from 2/3 of the width and 9/10 of the
    // height; a 900 by 900 picture gives 150 by 45 = 6750 samples. All three bitmaps must be at
    // least the clean one's size.
    int w = clean.getWidth(), h = clean.getHeight(), markDiff = 0, cleanDiff = 0;
    for (int x = w * 2 / 3; x < w; x += 2) {
      for (int y = h * 9 / 10; y < h; y += 2) {
        markDiff += marked.getPixel(x, y) != clean.getPixel(x, y) ? 1 : 0;
        cleanDiff += art.getPixel(x, y) != clean.getPixel(x, y) ? 1 : 0;
      }
    }
    // The watermark changed more than 20 samples, and the clean save matches the stored art
    // exactly in that corner.
    assertTrue(markDiff > 20);
    assertEquals(0, cleanDiff);
    AppDriver.screenshot(completed, "completed_watermark_removed");
  }

  @Test
  public void shareSavesThenSendsTheImage() throws Exception {
    Completed completed = finished();
    shadowOf(completed.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // Sharing saves first, then starts a chooser wrapping an ACTION_SEND.
    completed.secondButton.performClick();
    AppDriver.runUntil(() -> shadowOf(completed).peekNextStartedActivity() != null, 3000);
    Intent chooser = shadowOf(completed).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The stream Uri ends in the picture's file name.
    assertTrue(uri.toString().endsWith("/p1.png"));
    assertTrue(new File(ArtFiles.getSavePath("p1")).exists());
    assertEquals(completed.getString(R.string.save_sucess), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void deniedPermissionSavesNothing() throws Exception {
    Completed completed = finished();
    // Without a grant, saving asks for the permission, which Robolectric records instead of
    // showing.
    completed.firstButton.performClick();
    AppDriver.run(300);
    ShadowActivity.PermissionsRequest request = shadowOf(completed).getLastRequestedPermission();
    // Replays the recorded request as denied.
    completed.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED});
    AppDriver.run(500);
    assertEquals(completed.getString(R.string.str_store_per_permission_denied_tips), ShadowToast.getTextOfLatestToast());
    assertFalse(new File(ArtFiles.getSavePath("p1")).exists());
  }

  @Test
  public void premiumNeverSeesWatermarkButton() throws Exception {
    // BillingClient here takes test purchases; a vip product makes the user premium, and the
    // finally block clears it so later tests see none.
    BillingClient.setTestPurchases(Collections.singletonList(new Purchase("{\"productId\":\"vip\"}", "")));
    Completed completed;
    try {
      completed = finished();
    } finally {
      BillingClient.setTestPurchases(null);
    }
    assertTrue(AppUtils.isPremium(completed));
    assertEquals(View.GONE, completed.watermarkButton.getVisibility());
    assertEquals(View.VISIBLE, completed.watermarkRemovedIcon.getVisibility());
    assertFalse(completed.showWatermark);
  }

  @Test
  public void restartOpensPlayAreaAfresh() throws Exception {
    Completed completed = finished();
    // xd asks for confirmation in a ButtonPairDialog, and fj confirms.
    completed.findViewById(R.id.xd).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof ButtonPairDialog);
    AppDriver.run(100);
    AppDriver.screenshot(dialog.getWindow().getDecorView(), "completed_restart_dialog");
    tap(dialog.findViewById(R.id.fj), 1, 1);
    AppDriver.run(300);
    assertTrue(completed.isFinishing());
    // Restart deletes the record, so p1 has none under any status.
    assertNull(ObjectBoxUtils.queryPaintingItem("p1"));
    PlayArea play = Robolectric.buildActivity(PlayArea.class, shadowOf(completed).getNextStartedActivity()).setup().get();
    // Waits until PlayArea has loaded its data, then checks that nothing is painted.
    assertTrue(AppDriver.runUntil(() -> play.dataLoaded, 5000));
    assertEquals(0, play.paintView.getPaintedPathCount());
    AppDriver.screenshot(play, "completed_restarted_play");
  }

  @Test
  public void closeStopsTapsAndContinueFinishes() throws Exception {
    Completed completed = finished();
    // Closing turns taps off and hides the close button at once.
    completed.closeButton.performClick();
    assertFalse(completed.paintView.interactive);
    assertEquals(View.GONE, completed.closeButton.getVisibility());
    // Kept because its regions are checked after the activity finishes.
    OilPaintImageView view = completed.paintView;
    // A tap on be now finishes Completed, after which the view's regions are null.
    tap(completed.findViewById(R.id.be), 1, 1);
    AppDriver.run(200);
    assertTrue(completed.isFinishing());
    assertNull(view.regions);
  }
}
