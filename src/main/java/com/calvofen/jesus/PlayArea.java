/*
 * Runs the painting screen for one picture. onCreate wires the view, the horizontal palette and
 * the buttons, then either loads a picture already unpacked on disk or starts downloadPicture,
 * whose background thread fetches data.zip, unpacks its first SVG entry and calls loadPicture.
 * loadPicture restores the stored fills, pick and color order and fills the palette once the view
 * reports a successful read. PlayHandler handles the queued UI messages and ignores them once the
 * screen is destroyed. onPause saves unfinished progress, and onDestroy cancels the download and
 * releases the view.
 */
package com.calvofen.jesus;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.PageListener;
import app.dialog.AdHost;
import app.dialog.StoreDialog;
import app.paint.main.view.CancellableTask;
import app.painting.BannerAdTask;
import app.painting.ColorScrollHandler;
import app.painting.ColorSelectionHandler;
import app.painting.PaintAnimationStarter;
import app.painting.PaintDataLoadHandler;
import app.painting.InterstitialPreloadTask;
import app.painting.PlayAreaBridge;
import app.painting.PlayAreaReadyTask;
import app.painting.adapter.ColorAdapter;
import app.painting.adapter.TopSpaceDecoration;
import app.painting.model.color.ColorItem;
import app.touch.ScaleTouchListener;
import app.util.AppUtils;

import com.calvofen.config.RequestClient;
import com.calvofen.jesus.Views.OilPaintImageView;
import com.calvofen.jesus.item.AssetsItem;
import com.calvofen.jesus.orm.MyArt;
import com.calvofen.jesus.orm.ObjectBoxUtils;
import com.calvofen.jesus.orm.UserAssets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The painting screen for the "itemId" extra. The picture's data.zip is downloaded into the cache
 * dir and its SVG unpacked to the app's files (once), then loaded with the saved progress. Message
 * 5001 reports the load percent, 5005 the loaded picture, 6003 scrolls the palette to the selected
 * color and 6004 shows the banner.
 */
public class PlayArea extends AppCompatActivity {
  /**
   * Created with the activity, so it is bound to the looper of the thread that constructs it; the
   * download thread posts its 5001 progress messages here.
   */
  public final PlayHandler handler = new PlayHandler();
  public final List<String> pendingPrompts = new ArrayList<>(
      Arrays.asList("pic_painting_20", "pic_painting_40", "pic_painting_60", "pic_painting_80"));
  public OilPaintImageView paintView;
  public RecyclerView recyclerView;
  public ColorAdapter colorAdapter;
  public ProgressBar progressBar;
  public View hintView;
  public File cacheDir;
  public CancellableTask downloadTask;
  public String pictureName;
  public String selectedColor = "";
  /**
   * Kept current by the scroll listener in onCreate; together with lastVisiblePos it holds the
   * range of palette items on screen.
   */
  public int firstVisiblePos;
  public int lastVisiblePos;
  /**
   * Incremented by retryLoad; the fourth retry closes the screen instead of loading again.
   */
  public int loadRetries;
  /**
   * useAsset and onPause both do nothing until this is true.
   */
  public boolean dataLoaded;
  /**
   * showRewardPrompt offers the bucket only when this is set.
   */
  public boolean largePicture;
  public boolean rewardPrompted;
  /**
   * Set in onDestroy so PlayHandler ignores messages that were already queued.
   */
  public boolean destroyed;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.play_area);
    pictureName = getIntent().getStringExtra("itemId");
    cacheDir = getCacheDir();
    paintView = findViewById(R.id.pa_paint);
    // Taps are ignored until the start button is released.
    paintView.setInteractive(false);
    paintView.colorSelectionHandler = new ColorSelectionHandler(this);
    hintView = findViewById(R.id.pa_hint);
    colorAdapter = new ColorAdapter(this);
    colorAdapter.scrollHandler = new ColorScrollHandler(this);
    recyclerView = findViewById(R.id.pa_colors);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);
    HashMap<String, Integer> attrs = new HashMap<>();
    attrs.put("top_decoration", 4);
    recyclerView.addItemDecoration(new TopSpaceDecoration(attrs));
    recyclerView.setAdapter(colorAdapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        lastVisiblePos = layoutManager.findLastVisibleItemPosition();
      }
    });
    findViewById(R.id.pa_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    new ScaleTouchListener().attach(findViewById(R.id.pa_start), new PlayAreaReadyTask(this));
    new ScaleTouchListener().attach(findViewById(R.id.pa_replay), new PaintAnimationStarter(this));
    findViewById(R.id.pa_hint).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        useAsset(true);
      }
    });
    findViewById(R.id.pa_bucket).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        useAsset(false);
      }
    });
    // Shows the stored hint and bucket counts before any picture is ready.
    showAssets();
    // A picture unpacked before is loaded at once, otherwise its data.zip is fetched first.
    if (AppUtils.getArtFile(this, pictureName).exists()) {
      loadPicture(true);
    } else {
      downloadPicture();
    }
  }

  /**
   * Downloads data.zip into cacheDir on a new thread and unpacks its SVG to AppUtils.getArtFile.
   */
  public final void downloadPicture() {
    // Kept in a field so onDestroy can cancel it; the copy loop and the checks below poll
    // isCancelled, so a cancel takes effect at the next buffer, not at once.
    downloadTask = new CancellableTask(new Runnable() {
      @Override
      public void run() {
        File zip = new File(cacheDir, "data.zip");
        try {
          HttpURLConnection connection = (HttpURLConnection) new URL(
              RequestClient.baseUrl + "/items/" + pictureName + "/data.zip").openConnection();
          connection.setConnectTimeout(RequestClient.TIMEOUT);
          connection.setReadTimeout(RequestClient.TIMEOUT);
          // This is -1 when the server sends no length, and then no percent is reported.
          int total = connection.getContentLength();
          try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0 && !downloadTask.isCancelled(); ) {
              out.write(buffer, 0, n);
              done += n;
              if (total > 0) {
                // The percent is scaled to 99 so that 100 never shows before unpacking; e.g.
                // 512000 of 1024000 bytes gives 49. Because done is a long, done * 99 does not
                // overflow for large files.
                handler.obtainMessage(5001, (int) (done * 99 / total), 0).sendToTarget();
              }
            }
          }
          // A cancelled download returns here without unpacking and without reporting a failure.
          if (downloadTask.isCancelled()) {
            return;
          }
          File svg = AppUtils.getArtFile(PlayArea.this, pictureName);
          // Creates the folder for the SVG; the mkdirs result is not checked, so a failure only
          // shows when the output file is opened.
          svg.getParentFile().mkdirs();
          try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
              // Only the first entry whose name ends in .svg is written, after which the loop
              // stops; all other entries are skipped.
              if (entry.getName().endsWith(".svg")) {
                try (OutputStream out = new FileOutputStream(svg)) {
                  byte[] buffer = new byte[8192];
                  for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                  }
                }
                break;
              }
            }
          }
          // A zip with no SVG entry leaves no file, and the exception sends it down the failure
          // path below.
          if (!svg.exists()) {
            throw new IOException("no svg in data.zip");
          }
          // Runs on the download thread; loadPicture hands the read to loadArt, which reads on yet
          // another thread and posts the result to the main thread.
          loadPicture(true);
        } catch (Exception e) {
          e.printStackTrace();
          AppUtils.logEvent("unexpected", "download " + pictureName + ":" + e.getMessage());
          // A half-written SVG would otherwise be taken as the picture next time.
          AppUtils.getArtFile(PlayArea.this, pictureName).delete();
          // After a cancel the screen is already closing, so no toast is shown.
          if (!downloadTask.isCancelled()) {
            onLoadFailed();
          }
        }
      }
    });
    new Thread(downloadTask).start();
  }

  /**
   * Loads the unpacked SVG; with restore the stored record's fills, color and order apply, so a
   * completed picture opens finished.
   */
  public final void loadPicture(final boolean restore) {
    // onDestroy sets this to null, so a load that arrives after the screen has closed stops here.
    if (paintView == null) {
      return;
    }
    String filledIds = "";
    String sortColors = "";
    selectedColor = "";
    // With restore false the picture starts with no fills and no pick, and any stored record is
    // ignored.
    MyArt art = restore ? ObjectBoxUtils.queryPaintingItem(pictureName) : null;
    if (art != null) {
      filledIds = art.getFilledIds();
      selectedColor = art.getPickColor();
      sortColors = art.getAllSortColor();
    }
    final PaintDataLoadHandler loadHandler = new PaintDataLoadHandler(this, restore, sortColors);
    // A final copy of sortColors for the listener below.
    final String order = sortColors;
    InputStream is = AppUtils.openInputStream(this, AppUtils.getArtFile(this, pictureName));
    // The true argument makes the read happen off the main thread, while the listener runs on the
    // main thread.
    paintView.loadArt(is, true, filledIds, selectedColor, new PageListener() {
      @Override
      public void onPageLoaded(int state, String info) {
        // The palette is filled before the handler marks the selected color in it.
        if (state >= 0 && paintView != null) {
          fillPalette(order);
        }
        // The handler gets every state, failed ones included, and only after the palette has been
        // filled.
        loadHandler.onPageLoaded(state, info);
      }
    });
  }

  /**
   * One item per color in the saved (or the picture's) order, the finished colors last.
   */
  public final void fillPalette(String sortColors) {
    // Colors are comma separated; with no stored order, the view's own order is used.
    String order = TextUtils.isEmpty(sortColors) ? paintView.getAllSortColor() : sortColors;
    List<ColorItem> finished = new ArrayList<>();
    colorAdapter.items.clear();
    for (String key : order.split(",")) {
      ColorItem item = new ColorItem();
      item.colorKey = key;
      item.number = paintView.getColorNumber(key);
      item.finished = paintView.isColorFinished(key);
      (item.finished ? finished : colorAdapter.items).add(item);
    }
    colorAdapter.items.addAll(finished);
    // A missing or finished pick falls back to the first color in the palette.
    if (TextUtils.isEmpty(selectedColor) || paintView.isColorFinished(selectedColor)) {
      // e.g. a stored pick b that is already finished, in the palette a,c,b, becomes a.
      selectedColor = colorAdapter.items.get(0).colorKey;
    }
  }

  /**
   * A -1 load is read again up to three times.
   */
  public final void retryLoad(boolean restore) {
    // e.g. the first three calls reload, and the fourth ends in onLoadFailed.
    loadRetries++;
    if (loadRetries > 3) {
      onLoadFailed();
    } else {
      loadPicture(restore);
    }
  }

  /**
   * Tells the user the picture could not be loaded and closes the screen. Any thread may call it.
   */
  public final void onLoadFailed() {
    // Posting to the UI thread lets the download thread call this, since Toast and finish need the
    // main thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(PlayArea.this, R.string.play_load_failed, Toast.LENGTH_SHORT).show();
        finish();
      }
    });
  }

  public final void startPainting() {
    // Hides the cover that holds the loading text and the start button.
    findViewById(R.id.pa_cover).setVisibility(View.GONE);
    paintView.setInteractive(true);
  }

  /**
   * A hint marks an unfilled region of the selected color, a bucket fills all of them. With none
   * left the store opens.
   */
  public final void useAsset(boolean hint) {
    if (!dataLoaded || paintView == null) {
      return;
    }
    UserAssets assets = ObjectBoxUtils.getUserAssets();
    // The relevant count comes from the stored assets; at zero or below, the store opens instead
    // of spending anything.
    if ((hint ? assets.getHint() : assets.getBucket()) <= 0) {
      StoreDialog storeDialog = new StoreDialog(this);
      // The store can change the counts, so they are shown again when it closes.
      storeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          showAssets();
        }
      });
      storeDialog.show();
    } else if (hint && paintView.hint()) {
      ObjectBoxUtils.updateHint(-1);
    } else if (!hint && paintView.bucket() > 0) {
      ObjectBoxUtils.updateBucket(-1);
    }
    // Refreshes the counts after every branch; the store branch refreshes again when the store is
    // dismissed.
    showAssets();
  }

  public final void showAssets() {
    UserAssets assets = ObjectBoxUtils.getUserAssets();
    ((TextView) findViewById(R.id.pa_hint_count)).setText(String.valueOf(assets.getHint()));
    ((TextView) findViewById(R.id.pa_bucket_count)).setText(String.valueOf(assets.getBucket()));
  }

  /**
   * Once per large picture that is not finished yet, offers a bucket for a rewarded ad.
   */
  public final void showRewardPrompt() {
    // Skipped when the screen is closing or when every color is done.
    if (!largePicture || rewardPrompted || isFinishing() || paintView.getColorsNotPaint() <= 0) {
      return;
    }
    rewardPrompted = true;
    AssetsItem item = new AssetsItem();
    item.setQuantity(1);
    item.setType(2);
    AdHost dialog = new AdHost(this, item, true);
    dialog.listener = new PlayAreaBridge(this);
    dialog.show();
  }

  @Override
  public void onPause() {
    super.onPause();
    // A started picture that is not finished is kept as in progress.
    if (dataLoaded && paintView != null && paintView.getPaintedPathCount() > 0
        && paintView.getColorsNotPaint() > 0) {
      // Saves fills, pick, order and percent, so that loadPicture with restore can rebuild this
      // state later.
      ObjectBoxUtils.updatePaintingItem(ObjectBoxUtils.STATUS_PROGRESS, pictureName, paintView.getFilledIds(),
          paintView.getPickColor(), paintView.getAllSortColor(), paintView.getColorPercent());
    }
    // Posted rather than run directly, so it runs after onPause has returned.
    handler.post(new InterstitialPreloadTask(this));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Set before the handler is cleared, so any message that still arrives is ignored.
    destroyed = true;
    // A null token removes every pending message and callback of this handler, delayed ones
    // included.
    handler.removeCallbacksAndMessages(null);
    if (downloadTask != null) {
      downloadTask.cancel();
    }
    if (paintView != null) {
      // release stops the view's own work, and setting paintView to null makes loadPicture and
      // PlayHandler return early.
      paintView.release();
      paintView = null;
    }
  }

  public class PlayHandler extends Handler {
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      if (destroyed || paintView == null) {
        return;
      }
      switch (msg.what) {
        case 5001: {
          ((TextView) findViewById(R.id.pa_loading)).setText(msg.arg1 + "%");
          break;
        }
        // The picture is ready: the cover offers the start button.
        case 5005: {
          findViewById(R.id.pa_loading).setVisibility(View.GONE);
          findViewById(R.id.pa_start).setVisibility(View.VISIBLE);
          break;
        }
        case 6003: {
          // Looks up the position of selectedColor in the palette, ignoring case; with no match,
          // nothing scrolls.
          for (int i = 0; i < colorAdapter.items.size(); i++) {
            if (colorAdapter.items.get(i).colorKey.equalsIgnoreCase(selectedColor)) {
              colorAdapter.scrollHandler.scrollToColor(selectedColor, i, false);
              break;
            }
          }
          break;
        }
        case 6004: {
          new BannerAdTask(PlayArea.this).run();
          break;
        }
        default:
          break;
      }
    }
  }
}
