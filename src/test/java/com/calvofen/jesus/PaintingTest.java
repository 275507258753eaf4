/*
 * Robolectric tests that open PlayArea and drive it with synthetic touches, checking fills,
 * palette order, replay, saved progress, completion, hints, the bucket and load failures. open
 * builds the activity from an intent, keeps its controller in the shared field and waits until the
 * picture has loaded or the activity is finishing. leave needs that controller, so it must come
 * after the open of the same PlayArea. tap maps a region's label point into view pixels through
 * the paint view's matrix and sends a down/up pair. press does the same at (1, 1) for buttons,
 * then lets 300 ms pass.
 */
package com.calvofen.jesus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AdHost;
import app.dialog.StoreDialog;
import app.painting.model.color.ColorItem;
import app.render.PaintRenderer.Region;
import app.util.AppUtils;
import app.util.PrefUtils;

import com.calvofen.jesus.orm.MyArt;
import com.calvofen.jesus.orm.ObjectBoxUtils;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Painting a picture by numbers in PlayArea, opened from the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingTest {
  /**
   * Set by each open and read by leave. A second open replaces it, so leave acts only on the
   * latest activity.
   */
  private ActivityController<PlayArea> controller;

  @Test
  public void paintsPictureFromGalleryToCompleted() throws Exception {
    Launcher launcher = AppDriver.launch();
    // findShown skips copies of the id that aren't on screen. The click on the grid's first child
    // starts PlayArea, and the test opens that intent itself and reuses it later to reopen the
    // same picture.
    RecyclerView grid = findShown(launcher.getWindow().getDecorView(), R.id.x_);
    AppDriver.runUntil(() -> grid.getChildCount() > 0, 5000);
    grid.getChildAt(0).performClick();
    Intent intent = shadowOf(launcher).getNextStartedActivity();
    PlayArea playArea = open(intent);
    assertEquals("p1", playArea.pictureName);
    // Once open, no data.zip is left in the cache, but the SVG for p1 exists on disk.
    assertFalse(new File(playArea.getCacheDir(), "data.zip").exists());
    assertTrue(AppUtils.getArtFile(playArea, "p1").exists());
    assertEquals(View.VISIBLE, playArea.findViewById(R.id.c5).getVisibility());
    assertEquals(View.INVISIBLE, playArea.hintView.getVisibility());
    // The palette holds five colours numbered 1 to 5 in order.
    for (int i = 0; i < 5; i++) {
      assertEquals(i + 1, playArea.colorAdapter.items.get(i).number);
    }
    String color1 = playArea.paintView.getPickColor();
    tap(playArea, unfilled(playArea, color1));
    assertEquals("", playArea.paintView.getFilledIds()); // not started yet
    assertEquals(View.VISIBLE, playArea.findViewById(R.id.pa_start).getVisibility());
    // Pressing start hides the cover, and only after that do taps fill regions.
    press(playArea.findViewById(R.id.pa_start));
    assertEquals(View.GONE, playArea.findViewById(R.id.pa_cover).getVisibility());
    tap(playArea, unfilled(playArea, color1));
    // A palette tap selects colour 3; a region of colour 1 then stays unfilled.
    playArea.recyclerView.getChildAt(2).performClick();
    String color3 = playArea.colorAdapter.items.get(2).colorKey;
    assertEquals(color3, playArea.paintView.getPickColor());
    // With colour 3 picked, a colour-1 region stays unfilled, so progress counts only the earlier
    // colour-1 fill: 1.
    tap(playArea, unfilled(playArea, color1));
    assertEquals(1, playArea.progressBar.getProgress());
    // Three colour-3 fills are added to that: 1 + 3 = 4.
    for (int i = 0; i < 3; i++) {
      tap(playArea, unfilled(playArea, color3));
    }
    assertEquals(4, playArea.progressBar.getProgress());
    AppDriver.run(200);
    AppDriver.screenshot(playArea, "painting_mid");
    // Replay repaints the same regions one by one; taps wait meanwhile.
    String before = playArea.paintView.getFilledIds();
    touch(playArea.findViewById(R.id.pa_replay), 1, 1);
    // While replay runs, targetData starts empty and fills again as regions are repainted.
    assertTrue(playArea.paintView.animator.running);
    assertTrue(playArea.paintView.targetData.isEmpty());
    // This tap comes while the animator is running.
    tap(playArea, unfilled(playArea, color3));
    AppDriver.run(2500);
    assertFalse(playArea.paintView.animator.running);
    // After 2500 ms the animator has stopped, and targetData holds as many entries as there were
    // ids before (4). So the tap made during replay added nothing.
    assertEquals(before.split(",").length, playArea.paintView.targetData.size());
    // Fills colour 3 until none of its regions is left. unfilled() fails the test if a colour-3
    // region can't be found first.
    while (!playArea.paintView.isColorFinished(color3)) {
      tap(playArea, unfilled(playArea, color3));
    }
    AppDriver.run(300);
    // Once finished, colour 3 moves to the last of the five palette slots, marked finished. The
    // item now at index 2 is selected and is the picked colour.
    ColorItem last = playArea.colorAdapter.items.get(4);
    assertEquals(color3, last.colorKey);
    assertTrue(last.finished);
    assertTrue(playArea.colorAdapter.items.get(2).selected);
    assertEquals(playArea.colorAdapter.items.get(2).colorKey, playArea.paintView.getPickColor());
    String filled = playArea.paintView.getFilledIds();

    // Leaving keeps the progress, reopening restores it.
    leave(playArea);
    MyArt art = ObjectBoxUtils.queryPaintingItem("progress", "p1");
    assertEquals(filled, art.getFilledIds());
    // Reopening with the same intent brings back the ids, the progress count (one per id) and the
    // palette order with colour 3 last.
    playArea = open(intent);
    assertEquals(filled, playArea.paintView.getFilledIds());
    assertEquals(filled.split(",").length, playArea.progressBar.getProgress());
    assertEquals(color3, playArea.colorAdapter.items.get(4).colorKey);
    press(playArea.findViewById(R.id.pa_start));
    // Keeps tapping the picked colour. The loop depends on the pick moving to an unpainted colour
    // each time one is finished; if it didn't, unfilled() would find no region and fail.
    while (playArea.paintView.getColorsNotPaint() > 0) {
      tap(playArea, unfilled(playArea, playArea.paintView.getPickColor()));
    }
    // A final copy for the lambda, because playArea is reassigned.
    PlayArea done = playArea;
    // Finishing the last colour closes PlayArea within 10 s and starts Completed for p1. The
    // completed record is at 100 percent and the art file is not empty.
    assertTrue(AppDriver.runUntil(() -> done.isFinishing(), 10000));
    Intent next = shadowOf(playArea).getNextStartedActivity();
    assertEquals(Completed.class.getName(), next.getComponent().getClassName());
    assertEquals("p1", next.getStringExtra("itemId"));
    assertEquals(100, ObjectBoxUtils.queryPaintingItem("completed", "p1").getPercent());
    assertTrue(new File(AppUtils.getArtPath(playArea, "p1")).length() > 0);

    // Reopened from the gallery it opens finished; a tap and leaving keep it completed.
    playArea = open(intent);
    assertEquals(0, playArea.paintView.getColorsNotPaint());
    press(playArea.findViewById(R.id.pa_start));
    // Region 0 is tapped directly, because no unfilled region is left to find.
    tap(playArea, playArea.paintView.regions.get(0));
    leave(playArea);
    assertEquals("completed", ObjectBoxUtils.queryPaintingItem("p1").getStatus());
    assertEquals("p1", ObjectBoxUtils.getCompletedList().get(0).getItemId());
  }

  @Test
  public void tapAtTheNumberOfASlantedRegionFillsIt() throws Exception {
    // Writes a two-path SVG as the art file for the id "tri", creating its folder first.
    File svg = AppUtils.getArtFile(RuntimeEnvironment.getApplication(), "tri");
    svg.getParentFile().mkdirs();
    try (FileWriter writer = new FileWriter(svg)) {
      // The triangle's bounds centre (112.5, 150) lies on its slanted edge.
      writer.write("<svg viewBox=\"0 0 300 200\"><path fill=\"#264653\" d=\"M150 100L150 200L75 200Z\"/>"
          + "<path fill=\"#e9c46a\" d=\"M0 0H300V100H0Z\"/></svg>");
    }
    PlayArea playArea = open(intentFor("tri"));
    press(playArea.findViewById(R.id.pa_start));
    tap(playArea, unfilled(playArea, "#264653"));
    // "0" is the first path in the file, the triangle. So the tap at its label point landed inside
    // the triangle's fill and not on the rectangle that spans y 0 to 100.
    assertEquals("0", playArea.paintView.getFilledIds());
  }

  @Test
  public void loadErrorsRetryThenCloseWithMessage() throws Exception {
    AppDriver.startServer();
    // A plain Activity supplies a context for the art file paths before any PlayArea exists.
    Activity activity = Robolectric.buildActivity(Activity.class).get();
    // -1: the file can't be read; three retries, then the message.
    AppUtils.getArtFile(activity, "p2").mkdirs();
    PlayArea playArea = open(intentFor("p2"));
    // The counter ends at 4 for the unreadable file, while the non-picture below leaves it at 0,
    // so only the unreadable case retries.
    assertEquals(4, playArea.loadRetries);
    assertFailed(playArea);
    // -2: no picture.
    try (FileWriter writer = new FileWriter(AppUtils.getArtFile(activity, "p3"))) {
      writer.write("<html>no picture</html>");
    }
    playArea = open(intentFor("p3"));
    assertEquals(0, playArea.loadRetries);
    assertFailed(playArea);
    // A failed download (no such item on the server) leaves no SVG behind.
    playArea = open(intentFor("p404"));
    assertFailed(playArea);
    assertFalse(AppUtils.getArtFile(playArea, "p404").exists());
  }

  @Test
  public void largePictureHintsBucketsAndReward() throws Exception {
    AppDriver.startServer();
    // commit, unlike apply, writes synchronously, so the value is stored before PlayArea opens.
    PrefUtils.getPreferences(RuntimeEnvironment.getApplication(), null).edit()
        .putInt("sp:remove:ads", 1).commit();
    PlayArea playArea = open(intentFor("p6"));
    // p6 counts as a large picture: c5 is hidden and the hint view is shown instead.
    assertTrue(playArea.largePicture);
    assertEquals(View.GONE, playArea.findViewById(R.id.c5).getVisibility());
    assertEquals(View.VISIBLE, playArea.hintView.getVisibility());
    press(playArea.findViewById(R.id.pa_start));
    // Each hint click marks a region of the picked colour and lowers the count. After one click it
    // reads 2, after three in all the stored hints are 0, and a fourth click opens StoreDialog.
    playArea.hintView.performClick();
    Region shown = playArea.paintView.hintRegion;
    assertEquals(playArea.paintView.getPickColor(), shown.colorKey);
    assertEquals("2", ((TextView) playArea.findViewById(R.id.pa_hint_count)).getText().toString());
    AppDriver.screenshot(playArea, "painting_hint");
    playArea.hintView.performClick();
    playArea.hintView.performClick();
    assertEquals(0, ObjectBoxUtils.getUserAssets().getHint());
    playArea.hintView.performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof StoreDialog);
    ShadowDialog.getLatestDialog().dismiss();
    // The bucket fills all 142 regions of colour 1: past 50 % the reward dialog offers 2 hints.
    String color = playArea.paintView.getPickColor();
    // One bucket click finishes the picked colour. After it the bucket count reads 2 and the hint
    // view is hidden.
    playArea.findViewById(R.id.pa_bucket).performClick();
    assertTrue(playArea.paintView.isColorFinished(color));
    assertEquals(142, playArea.progressBar.getProgress());
    assertEquals("2", ((TextView) playArea.findViewById(R.id.pa_bucket_count)).getText().toString());
    assertEquals(View.INVISIBLE, playArea.hintView.getVisibility());
    // The dialog shown after the bucket is an AdHost. Pressing its watch control closes it within
    // 5 s and adds 2 hints to the 0 left (0 + 2 = 2), both in storage and on screen.
    AdHost reward = (AdHost) ShadowDialog.getLatestDialog();
    assertTrue(reward.isShowing());
    AppDriver.run(300);
    AppDriver.screenshot(reward.getWindow().getDecorView(), "painting_reward");
    press(reward.findViewById(R.id.pa_reward_watch));
    AppDriver.runUntil(() -> !reward.isShowing(), 5000);
    assertEquals(2, ObjectBoxUtils.getUserAssets().getHint());
    assertEquals("2", ((TextView) playArea.findViewById(R.id.pa_hint_count)).getText().toString());
  }

  /**
   * An explicit intent for PlayArea that carries the item id as the itemId extra.
   */
  private static Intent intentFor(String id) {
    return new Intent(RuntimeEnvironment.getApplication(), PlayArea.class).putExtra("itemId", id);
  }

  /** Follows the intent as the system would and waits until the picture is ready or failed. */
  private PlayArea open(Intent intent) {
    controller = Robolectric.buildActivity(PlayArea.class, intent).setup();
    PlayArea playArea = controller.get();
    // Either outcome ends the wait: dataLoaded on success, isFinishing on a failed load. The 400
    // ms that follow let posted UI work run before the assertions.
    AppDriver.runUntil(() -> playArea.isFinishing() || playArea.dataLoaded, 10000);
    AppDriver.run(400);
    return playArea;
  }

  /** The back button, then the system's pause, stop and destroy. */
  private void leave(PlayArea playArea) {
    playArea.findViewById(R.id.pa_back).performClick();
    controller.pause().stop().destroy();
  }

  private static void assertFailed(PlayArea playArea) {
    assertTrue(playArea.isFinishing());
    // Compares against the latest toast only, so this must be checked before any other toast
    // appears.
    assertEquals(playArea.getString(R.string.play_load_failed), ShadowToast.getTextOfLatestToast());
  }

  private static Region unfilled(PlayArea playArea, String color) {
    // findUnfilled gives null when no region of that colour is left. The assertion then fails with
    // the colour as its message.
    Region region = playArea.paintView.findUnfilled(color);
    assertNotNull(color, region);
    return region;
  }

  /** A finger tap at the region's label point, mapped through the view's matrix. */
  private static void tap(PlayArea playArea, Region region) {
    // Label coordinates are in picture space, and mapPoints turns them in place into view pixels.
    // For example, (10, 20) under a 2x scale with a (5, 5) offset becomes (25, 45).
    float[] point = {region.labelX, region.labelY};
    playArea.paintView.updateMatrix().mapPoints(point);
    touch(playArea.paintView, point[0], point[1]);
  }

  /** Views behind a ScaleTouchListener answer a press and release, not performClick. */
  private static void press(View view) {
    // The point (1, 1) lies inside any laid-out view, and the 300 ms let its press handling run.
    touch(view, 1, 1);
    AppDriver.run(300);
  }

  private static void touch(View view, float x, float y) {
    // Both events share the down time t, and the up comes 50 ms later at the same point, so the
    // view sees a short tap rather than a move.
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
  }

  private static RecyclerView findShown(View view, int id) {
    // Searches depth-first for the first view with this id that is shown, meaning attached with
    // itself and every ancestor visible. Copies on hidden pages are skipped, and null comes back
    // when none matches.
    if (view.getId() == id && view.isShown()) {
      return (RecyclerView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      RecyclerView found = findShown(((ViewGroup) view).getChildAt(i), id);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
