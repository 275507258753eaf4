/*
 * Adds painting on top of PaintRenderer and uses its regions, palette, targetData, session,
 * shading and matrices. loadArt reads a picture through a LoadSession and applies it on the main
 * thread. A tap is mapped through the inverted matrix to the topmost region, and fill plus
 * onFilled record the id and notify the listeners. sourceData keeps the fill order while
 * targetData holds what is drawn, and the replay and the counts work from these two collections.
 * download draws a fully filled copy into a bitmap on its own thread, and release cancels the
 * replay, the save and any load and drops the regions.
 */
package com.calvofen.jesus.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.callback.FinishListener;
import app.callback.Notifier;
import app.callback.PageListener;
import app.paint.main.view.CancellableTask;
import app.painting.ColorSelectionHandler;
import app.render.LoadSession;
import app.render.PaintRenderer;
import app.theme.ColorScheme;
import app.theme.ColorSchemeManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * The painting: a tap on an unfilled region of the selected color fills it. Loads the picture,
 * replays the painting and saves the finished picture as a PNG.
 */
public class OilPaintImageView extends PaintRenderer {
  /**
   * Bound to the main looper, so load results, hint timeouts and replay frames run there whichever
   * thread posts them.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /** Filled region ids in fill order, the replay script. */
  public List<String> sourceData = new ArrayList<>();
  /**
   * An empty value makes getAllSortColor fall back to the palette order.
   */
  public String allSortColor = "";
  public PaintAnimator animator;
  /**
   * Only the PNG save uses it, and release cancels it.
   */
  public CancellableTask downloadTask;
  public Notifier paintProgressListener;
  public FinishListener autoPlayListener;
  public ColorSelectionHandler colorSelectionHandler;
  /**
   * When false, onTouchEvent ignores every touch.
   */
  public boolean interactive = true;
  /**
   * onDraw draws it as a red ring; it is cleared by selectColor, by filling that region, or three
   * seconds after hint.
   */
  public Region hintRegion;
  /**
   * The point where the current touch went down; an up event close to this point counts as a tap.
   */
  public float downX, downY;

  public OilPaintImageView(Context context) {
    this(context, null);
  }

  public OilPaintImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Reads the picture (on a new thread when async), then on the main thread applies it with the
   * saved fills and color and reports: the region count, -1 on a read error, -2 on no picture.
   */
  public void loadArt(InputStream is, boolean async, final String filledIds, final String pickColor,
      final PageListener listener) {
    // Each load gets its own session, and the field always points at the newest one.
    final LoadSession loading = new LoadSession(is);
    session = loading;
    Runnable work = new Runnable() {
      @Override
      public void run() {
        final int code = loading.read();
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            // A newer load, or release, has replaced the session, so this stale result is dropped
            // and the listener is not called.
            if (session != loading) {
              return;
            }
            session = null;
            if (code >= 0) {
              setPicture(loading);
              setFilledIds(filledIds);
              // With no saved pick, the first palette color is selected.
              selectColor(pickColor == null || pickColor.isEmpty() ? palette.get(0) : pickColor);
            }
            if (listener != null) {
              listener.onPageLoaded(code, code >= 0 ? "ok" : "load failed");
            }
          }
        });
      }
    };
    if (async) {
      new Thread(work).start();
    } else {
      // Even a synchronous read reports through mainHandler, so the listener runs on a later turn
      // of the main loop.
      work.run();
    }
  }

  public String getAllSortColor() {
    if (allSortColor != null && !allSortColor.isEmpty()) {
      return allSortColor;
    }
    // e.g. a palette #aa0000, #00bb00 gives "#aa0000,#00bb00".
    return String.join(",", palette);
  }

  public void setAllSortColors(String sortColors) {
    allSortColor = sortColors;
  }

  /** The 1-based number drawn in the regions of color, or 0. */
  public int getColorNumber(String color) {
    // The color is lowercased before lookup; e.g. with the palette #aa0000, #00bb00, the color
    // #00BB00 gets number 2, and an unknown color gets indexOf -1 plus 1, which is 0.
    return palette.indexOf(color == null ? null : color.toLowerCase()) + 1;
  }

  public void selectColor(String color) {
    pickColor = color == null ? "" : color.toLowerCase();
    hintRegion = null;
    // Rebuilds the stripe shader and then redraws.
    updateShading();
    invalidate();
  }

  public String getPickColor() {
    return pickColor;
  }

  public String getFilledIds() {
    return String.join(",", sourceData);
  }

  public void setFilledIds(String filledIds) {
    // Both collections are rebuilt from the same ids; duplicate ids stay in sourceData but
    // collapse in targetData, which is a Set.
    sourceData.clear();
    targetData.clear();
    if (filledIds != null && !filledIds.isEmpty()) {
      sourceData.addAll(Arrays.asList(filledIds.split(",")));
      targetData.addAll(sourceData);
    }
    invalidate();
  }

  public int getAllPathCount() {
    return regions == null ? 0 : regions.size();
  }

  public int getPaintedPathCount() {
    int count = 0;
    for (int i = 0; i < getAllPathCount(); i++) {
      // Counts regions, not ids, so ids in targetData that match no region are left out.
      if (targetData.contains(regions.get(i).id)) {
        count++;
      }
    }
    return count;
  }

  /** Painted share of all regions, 0 to 100. */
  public int getColorPercent() {
    int all = getAllPathCount();
    // Integer division rounds down; e.g. 7 of 9 regions gives 77.
    return all == 0 ? 0 : getPaintedPathCount() * 100 / all;
  }

  /** The number of colors that still have an unfilled region. */
  public int getColorsNotPaint() {
    int count = 0;
    for (String color : palette) {
      // Each color needs a full scan of the regions, so the cost is colors times regions.
      if (!isColorFinished(color)) {
        count++;
      }
    }
    return count;
  }

  public boolean isColorFinished(String color) {
    // A color that has no regions also counts as finished.
    return findUnfilled(color) == null;
  }

  public Region findUnfilled(String color) {
    if (regions != null) {
      for (Region region : regions) {
        // Returns the first unfilled region in document order; the color match ignores case.
        if (region.colorKey.equalsIgnoreCase(color) && !targetData.contains(region.id)) {
          return region;
        }
      }
    }
    return null;
  }

  public void setPaintProgressListener(Notifier listener) {
    paintProgressListener = listener;
  }

  public void setAutoPlayListener(FinishListener listener) {
    autoPlayListener = listener;
  }

  public void setInteractive(boolean interactive) {
    this.interactive = interactive;
  }

  /** Shows the original colors: every region filled, in document order. */
  public void useDefaultColors() {
    sourceData.clear();
    targetData.clear();
    for (int i = 0; i < getAllPathCount(); i++) {
      sourceData.add(regions.get(i).id);
    }
    targetData.addAll(sourceData);
    invalidate();
  }

  /**
   * Replays the filled regions one by one from a blank picture. clean hides outlines and numbers.
   */
  public void startAutoPlay(boolean clean) {
    // Any running replay is cancelled first, so two animators never feed targetData at once.
    cleanMode = clean;
    if (animator != null) {
      animator.cancel();
    }
    animator = new PaintAnimator(sourceData, targetData);
    animator.start();
  }

  /** Marks one unfilled region of the selected color for a few seconds. */
  public boolean hint() {
    // Replaces any previous hint ring; with nothing left unfilled, the ring is cleared and false
    // tells the caller not to spend a hint.
    hintRegion = findUnfilled(pickColor);
    invalidate();
    if (hintRegion == null) {
      return false;
    }
    final Region shown = hintRegion;
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Clears the ring only if the same hint is still shown, so a newer hint keeps its full
        // three seconds.
        if (hintRegion == shown) {
          hintRegion = null;
          invalidate();
        }
      }
    }, 3000);
    return true;
  }

  /** Fills every unfilled region of the selected color and returns how many. */
  public int bucket() {
    int count = 0;
    // findUnfilled runs again after each fill, and the region just added no longer matches, until
    // no region is left.
    for (Region region; (region = findUnfilled(pickColor)) != null; count++) {
      fill(region);
    }
    if (count > 0) {
      // One report covers the whole batch instead of one per region.
      onFilled(count);
    }
    return count;
  }

  public void fill(Region region) {
    // Adds the region to the drawn set, appends it to the replay order and removes a hint ring
    // that was on it.
    targetData.add(region.id);
    sourceData.add(region.id);
    if (region == hintRegion) {
      hintRegion = null;
    }
  }

  /** Reports count new fills, and a finished color to the handler. */
  public void onFilled(int count) {
    invalidate();
    if (paintProgressListener != null) {
      paintProgressListener.onProgressChanged(count);
    }
    // Only the selected color is checked, because taps and bucket fills only ever fill that color.
    if (isColorFinished(pickColor) && colorSelectionHandler != null) {
      colorSelectionHandler.onColorFinished(pickColor);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touches before a picture is loaded or during a replay are not consumed.
    if (!interactive || regions == null || (animator != null && animator.running)) {
      return false;
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      downX = event.getX();
      downY = event.getY();
    } else if (event.getAction() == MotionEvent.ACTION_UP
        && Math.abs(event.getX() - downX) + Math.abs(event.getY() - downY) < 30) {
      performClick();
      Matrix inverse = new Matrix();
      // updateMatrix maps the picture onto the screen, and its inverse turns the touch into
      // picture coordinates for Region.contains.
      updateMatrix().invert(inverse);
      float[] point = {event.getX(), event.getY()};
      inverse.mapPoints(point);
      // The topmost region under the finger decides.
      for (int i = regions.size() - 1; i >= 0; i--) {
        Region region = regions.get(i);
        if (region.contains(point[0], point[1])) {
          // A tap on a filled region, or on a region of another color, still ends the search but
          // changes nothing.
          if (!targetData.contains(region.id) && region.colorKey.equals(pickColor)) {
            fill(region);
            onFilled(1);
          }
          break;
        }
      }
    }
    // Returning true, from ACTION_DOWN too, keeps the rest of the gesture coming to this view.
    return true;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The stripe width depends on the view scale, so a resize rebuilds the shader.
    updateShading();
  }

  /** Stripes about 4 px wide on screen in the current color scheme. */
  public void updateShading() {
    if (regions == null || getWidth() == 0) {
      return;
    }
    ColorScheme scheme = ColorSchemeManager.getInstance().getCurrentScheme(getContext());
    // Dividing 4 by how far the matrix stretches one picture unit gives the width in picture
    // units; e.g. at scale 2 the stripes are 2 units wide, which is 4 px on screen.
    shading = ShadingEffectView.createShader(Color.parseColor(scheme.firstColor),
        Color.parseColor(scheme.secondColor), 4f / updateMatrix().mapRadius(1f));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (hintRegion != null && regions != null) {
      canvas.save();
      canvas.concat(drawMatrix);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setStyle(Paint.Style.STROKE);
      // Divided by the matrix scale so that the ring stays 3 px wide on screen at any zoom.
      paint.setStrokeWidth(3f / drawMatrix.mapRadius(1f));
      paint.setColor(Color.RED);
      canvas.drawCircle(hintRegion.labelX, hintRegion.labelY,
          Math.max(hintRegion.bounds.width(), hintRegion.bounds.height()) / 2f, paint);
      canvas.restore();
    }
  }

  /**
   * Renders the finished picture in the background and writes it as a PNG to path. Sends 10011
   * when written, -10011 when writing failed and -1001 when no picture is loaded.
   */
  public void download(Context context, final Handler handler, String id, final String path,
      final boolean watermark) {
    // Captured now, so a later release, which sets regions to null, does not affect a save that is
    // running.
    final List<Region> picture = regions;
    if (picture == null) {
      Message.obtain(handler, -1001, "no picture " + id).sendToTarget();
      return;
    }
    final String label = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    // A separate renderer draws the result, leaving this view's own fills untouched.
    final PaintRenderer copy = new PaintRenderer(context, null);
    copy.regions = picture;
    copy.palette.addAll(palette);
    // Scales the longer side to 1024 px; e.g. an 800 by 600 picture gives a scale of 1.28 and a
    // 1024 by 768 bitmap.
    final float scale = 1024f / Math.max(pictureWidth, pictureHeight);
    final int width = Math.round(pictureWidth * scale), height = Math.round(pictureHeight * scale);
    downloadTask = new CancellableTask(new Runnable() {
      @Override
      public void run() {
        Bitmap bitmap = null;
        try (OutputStream out = new FileOutputStream(path)) {
          bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(bitmap);
          canvas.scale(scale, scale);
          for (Region region : picture) {
            // Fills every region, so the output is the finished picture whatever the user has
            // painted so far.
            copy.targetData.add(region.id);
          }
          copy.drawPicture(canvas, true, 1f / scale);
          if (watermark) {
            // Undoes the picture scale so the text is sized and placed in bitmap pixels.
            canvas.scale(1f / scale, 1f / scale);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x99FFFFFF);
            paint.setShadowLayer(2, 1, 1, 0x99000000);
            // The text is a 24th of the height, inset a 48th of the height from the right and
            // bottom edges; at 768 high that is 32 px text, 16 px in.
            paint.setTextSize(height / 24f);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(label, width - height / 48f, height - height / 48f, paint);
          }
          // compress signals failure by returning false rather than throwing, so the failure is
          // turned into the -10011 path here.
          if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
            throw new java.io.IOException("compress failed");
          }
          Message.obtain(handler, 10011, path).sendToTarget();
        } catch (Exception e) {
          Message.obtain(handler, -10011, String.valueOf(e.getMessage())).sendToTarget();
        } finally {
          // The bitmap is recycled after success and after failure alike.
          if (bitmap != null) {
            bitmap.recycle();
          }
        }
      }
    });
    new Thread(downloadTask).start();
  }

  /** Stops the replay, the save and the load and drops the picture. */
  public void release() {
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
    if (downloadTask != null) {
      downloadTask.cancel();
      downloadTask = null;
    }
    if (session != null) {
      session.close();
      session = null;
    }
    // Drops pending load results, hint timeouts and replay frames.
    mainHandler.removeCallbacksAndMessages(null);
    // From here on regions is null, so touches and counts treat the view as empty until a new
    // load.
    regions = null;
    shading = null;
  }

  /**
   * Fills the ids of source one by one into target, from blank, in about two seconds, then calls
   * the auto play listener.
   */
  public class PaintAnimator implements Runnable {
    public final List<String> source;
    public final Set<String> target;
    public int index;
    public int perFrame;
    public boolean running;

    public PaintAnimator(List<String> source, Set<String> target) {
      // A copy, so later changes to sourceData do not alter a replay in progress.
      this.source = new ArrayList<>(source);
      // Not copied: this is the view's own drawn set, so every frame changes what the view draws.
      this.target = target;
    }

    public void start() {
      // Clears the replayed ids, so the picture starts blank.
      target.removeAll(source);
      index = 0;
      // Aims for 125 frames of 16 ms; e.g. 1000 ids gives 8 per frame, while fewer than 125 ids
      // still fill one per frame and take longer than two seconds.
      perFrame = Math.max(1, source.size() * 16 / 2000);
      running = true;
      invalidate();
      mainHandler.post(this);
    }

    public void cancel() {
      running = false;
      // Leaves target filled up to wherever the replay stopped.
      mainHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
      for (int i = 0; i < perFrame && index < source.size(); i++) {
        target.add(source.get(index++));
      }
      invalidate();
      if (index < source.size()) {
        // Schedules the next frame about 16 ms later, roughly 60 frames a second.
        mainHandler.postDelayed(this, 16);
      } else {
        // Clearing running lets touches through again; the listener is called on the main thread.
        running = false;
        if (autoPlayListener != null) {
          autoPlayListener.onFinish();
        }
      }
    }
  }
}
