/*
 * Shows one artwork full screen and handles its replay, save, share, delete, restart and watermark
 * removal. onCreate loads the saved image and binds the buttons. For a completed artwork on a
 * connected device it also starts loadPaintingImage, whose ReplayLoadCallback posts messages back
 * to the handler to start the replay and to reveal the watermark control once a rewarded ad is
 * ready. Save and share clicks pass through a storage permission request into saveToGallery, which
 * writes files and reports to the same handler. EventBus commands 4 and 5 also reach
 * saveToGallery. dismiss unregisters from EventBus, drops queued messages, nulls the handler and
 * releases the paint view, so later callbacks check handler and paintView for null.
 */
package c.f.b.detail;

import adult.coloring.paint.by.number.oil.painting.R;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.coloring.tm.monetize.AdRunEnvironment;
import android.coloring.tm.monetize.MediationCaller;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.callback.DeleteListener;
import app.callback.FinishListener;
import ads.AdConfig;
import app.config.AppConfig;
import app.dialog.BaseDialog;
import app.dialog.ButtonPairDialog;
import app.dialog.ClickableButtonDialog;
import app.dialog.LoadingDialog;
import app.dialog.OptionDialog;
import app.monetize.AdManager;
import app.render.LoadSession;
import app.paint.main.share.CallbackHolder;
import app.util.AppUtils;
import app.util.ArtFiles;
import app.util.PrefUtils;


import com.calvofen.jesus.PlayArea;
import com.calvofen.jesus.Views.OilPaintImageView;
import com.calvofen.jesus.item.DataResponseEvent;
import com.calvofen.jesus.orm.MyArt;
import com.calvofen.jesus.orm.ObjectBoxUtils;


import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.PermissionX;

/**
 * Full-screen dialog for one artwork: replay, save, share, watermark removal through a rewarded
 * ad, restart and delete. When completed is true, continue is hidden and the watermark is handled.
 * When completed is false, save and share are hidden.
 */
public class ArtDetailDialog extends BaseDialog implements View.OnClickListener {

    public final String artId;
    public final Activity activity;
    /**
     * Set in onCreate and nulled in dismiss. Code that can run after dismissal checks it for null.
     */
    public OilPaintImageView paintView;
    /**
     * Progress dialog shown by saveToGallery. The handler hides it at the start of every message
     * it receives.
     */
    public final LoadingDialog saveDialog;
    public final DeleteListener listener;
    public final boolean completed;
    public ImageView watermarkView;
    /**
     * Decided in onCreate from the per-artwork preference and premium status, and cleared after a
     * rewarded ad completes. Its value is passed to the save and share calls.
     */
    public boolean watermarkEnabled = true;
    /**
     * Set after a rewarded ad removes the watermark. It makes saveToGallery rewrite files that
     * already exist, and is reset by messages 10011 and 1001.
     */
    public boolean watermarkRemoved = false;
    /**
     * Set by each saveToGallery call. Message 1001 reads it to decide whether to share after
     * saving.
     */
    public boolean shareAfterSave = false;
    /**
     * Filled by loadPaintingImage from the stored record. When this or allSortColors is the empty
     * string, message 6002 replays with default colors instead.
     */
    public String filledIds = "";
    public String allSortColors;
    public String savePath = "";
    public String thumbPath = "";
    /**
     * Bounds loadPaintingImage, which decrements it first and is never reset. Starting from 3, the
     * calls proceed at 2, 1 and 0, and a fourth call returns at -1.
     */
    public int retryCount = 3;

    public ArtDetailDialog(Activity activity, String artId, boolean completed, DeleteListener listener) {
        super(activity);
        this.setContentView(R.layout.fj);

        this.activity = activity;
        this.artId = artId;
        this.completed = completed;
        this.listener = listener;

        saveDialog = new LoadingDialog(activity);

        // 支持返回键取消
        this.setCancelable(true);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
            switch (msg.what) {
                // Logs a finished save for this artwork, then continues to 1001 for the toast,
                // dismissal and optional share.
                case 10011: {
                    watermarkRemoved = false;
                    AppUtils.logEvent("pic_finish_save", artId);
                    sendEmptyMessage(1001);
                    break;
                }
                // Logs the error text carried in msg.obj, then continues to 1001 in the same way
                // as a success.
                case -10011: {
                    AppUtils.logEvent("pic_finish_save_error", "MyArtView WHAT_SAVE_VIDEO_ERROR:" + msg.obj);
                    sendEmptyMessage(1001);
                    break;
                }
                // The dialog is dismissed before a share is dispatched, so the share reports to
                // this handler itself, and a share is dispatched only when shareAfterSave is set.
                case 1001: {
                    if (saveDialog != null && saveDialog.isShowing()) {
                        saveDialog.dismiss();
                    }
                    watermarkRemoved = false;
                    Toast.makeText(getContext(), R.string.save_sucess, Toast.LENGTH_SHORT).show();
                    // dismiss nulls the handler field, but this handler object stays usable and is
                    // passed to the share below.
                    dismiss();

                    if (shareAfterSave) {
                        CallbackHolder callbackHolder = new CallbackHolder();
                        callbackHolder.activity = activity;
                        callbackHolder.itemId = artId;
                        callbackHolder.handler = this;
                        callbackHolder.showWatermark = watermarkEnabled;
                        callbackHolder.share();
                    }
                    break;
                }
                // Only logs the error carried in msg.obj. The detail dialog stays open.
                case -1001: {
                    if (saveDialog != null && saveDialog.isShowing()) {
                        saveDialog.dismiss();
                    }
                    AppUtils.logEvent("pic_finish_save_error", "MyArtView WHAT_SAVE_FAIL:" + msg.obj);
                    break;
                }
                // Logs the share error from msg.obj and closes the dialog.
                case -1002: {
                    AppUtils.logEvent("unexpected", "MyArDetail share file error:" + msg.obj);
                    dismiss();
                    break;
                }
                case 1002: {
                    AppUtils.logEvent("pic_share", artId);
                    break;
                }
                // Sent by DelayedRefreshTask after a delete, to close the dialog.
                case 0: {
                    dismiss();
                    break;
                }
                // Starts the replay with either the stored fill state or the default colors, then
                // auto-plays. Exceptions are printed so that a bad record does not escape the
                // handler.
                case 6002: {
                    try {
                        if (paintView != null) {
                            if (!"".equals(filledIds) && !"".equals(allSortColors)) {
                                paintView.setFilledIds(filledIds);
                                paintView.setAllSortColors(allSortColors);
                            } else {
                                paintView.useDefaultColors();
                            }
                            paintView.setAutoPlayListener(new FinishListener() {
                                @Override
                                public void onFinish() {
                                    // Guarded because the dialog may have been dismissed during
                                    // playback, which nulls paintView.
                                    if (paintView != null) {
                                        paintView.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            paintView.startAutoPlay(true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                // Polls every 200 ms until a rewarded ad is ready and then shows the watermark
                // button. dismiss removes pending 6001 messages, which ends the poll.
                case 6001: {
                    if (AdManager.isRewardReady(AdConfig.rewardAdId)) {
                        watermarkView.setVisibility(View.VISIBLE);
                    } else {
                        sendEmptyMessageDelayed(6001, 200);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Opens the play screen, first through an interstitial when one may be shown. The screen opens
     * from onAdClosed whatever the close result, so a failed ad still leads to play.
     */
    public final void playWithAd() {
        if (AdManager.canShowInterstitial(AdConfig.interstitialAdId, getContext())) {
            AdManager.showInterstitial(activity, AdConfig.interstitialAdId, new MediationCaller() {
                @Override
                public void onAdClosed(String oid, int result) {
                    super.onAdClosed(oid, result);
                    AppUtils.logEvent("ad_interstitial_enter");
                    openPlayArea();
                }
            });
        } else {
            openPlayArea();
        }
    }

    /**
     * Loads the artwork file into the paint view for replay, using the completed record's fill
     * state. A null stream retries at once, and ReplayLoadCallback retries on code -1; both
     * retries share retryCount. Once retryCount runs out, or when the view is gone, the method
     * returns without loading.
     */
    public final void loadPaintingImage() {
        retryCount--;
        if (retryCount < 0 || paintView == null) {
            return;
        }
        File svgFile = AppUtils.getArtFile(getContext(), artId);
        InputStream is = AppUtils.openInputStream(getContext(), svgFile);
        if (is == null) {
            loadPaintingImage();
            return;
        }
        String pickColor = "";
        // Only a record with completed status supplies the pick color and fill data. Without one,
        // filledIds keeps its previous value, which starts empty.
        MyArt myArt = ObjectBoxUtils.queryPaintingItem(ObjectBoxUtils.STATUS_COMPLETED, artId);
        if (myArt != null) {
            pickColor = myArt.getPickColor();
            filledIds = myArt.getFilledIds();
            allSortColors = myArt.getAllSortColor();
        }
        paintView.loadArt(is, true, filledIds, pickColor, new ReplayLoadCallback(this));
    }

    /**
     * Writes the copy at ArtFiles.getSavePath and then makes sure the app's own artwork file and
     * thumbnail exist, reporting through the handler. It sends 1001 on the offline path and
     * whenever nothing needs downloading, and -1001 on an exception. In the remaining case it
     * hands the handler to paintView.download. Files are rewritten when missing or when
     * watermarkRemoved is set.
     */
    public final void saveToGallery(boolean share) {
        saveDialog.show();
        saveDialog.setCancelable(true);
        shareAfterSave = share;

        File saveFile;
        savePath = ArtFiles.getSavePath(artId);
        saveFile = new File(savePath);
        if (!saveFile.exists() || watermarkRemoved) {
            ArtFiles.saveArt(activity, savePath, artId, watermarkEnabled);
        }
        // Offline, only the ArtFiles save above runs and 1001 reports success.
        if (!AppConfig.isNetworkAvailable()) {
            handler.sendEmptyMessage(1001);
            return;
        }
        try {
            thumbPath = ArtFiles.getThumbPath(artId);
            String path = AppUtils.getArtPath(activity, artId);
            File file = new File(path);
            // An existing artwork file is reused unless the watermark was just removed.
            if (!file.exists() || watermarkRemoved) {
                // Without a paint view the download step is skipped and 1001 is sent directly.
                if (paintView == null) {
                    handler.sendEmptyMessage(1001);
                } else {
                    paintView.download(activity.getApplication(), handler, artId, AppUtils.getArtPath(activity, artId), watermarkEnabled);
                }
            } else {
                File thumbFile = new File(thumbPath);
                // When the artwork exists but its thumbnail does not, AppUtils.copyArtFile runs on
                // the artwork path before success is reported.
                if (!thumbFile.exists()) {
                    AppUtils.copyArtFile(activity, AppUtils.getArtPath(activity, artId), artId);
                }
                handler.sendEmptyMessage(1001);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Message msg = Message.obtain();
            msg.what = -1001;
            msg.obj = ex.getMessage();
            handler.sendMessage(msg);
        }
    }

    public final void openPlayArea() {
        // 关闭广告（强行关闭）
        AdRunEnvironment.setAdSwitchEnable(false);
        // The result of the play screen goes to the activity under request code 1111, not to this
        // dialog.
        Intent intent = new Intent(activity, PlayArea.class);
        intent.putExtra("itemId", artId);
        activity.startActivityForResult(intent, 1111);
    }

    /**
     * Undoes what onCreate set up. Pending 0, 6001 and 6002 messages are removed, so no delayed
     * close, watermark poll or replay start runs on released views. The LoadSession is closed and
     * cleared before the view reference is dropped.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(6001);
            handler.removeMessages(6002);
            handler = null;
        }
        if (paintView != null) {
            paintView.release();
            LoadSession session = paintView.session;
            if (session != null) {
                try {
                    session.close();
                    paintView.session = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            paintView = null;
        }
        System.gc();
    }

    /**
     * Routes the detail screen buttons. Any exception thrown here is printed rather than
     * propagated.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // Continue dismisses first and then runs playWithAd, which uses only activity and
            // artId, and dismiss leaves both set.
            if (id == R.id.wj) {
                AppUtils.logEvent("pic_click", artId);
                AppUtils.logEvent("my_art_continue");
                dismiss();
                playWithAd();

            } else if (id == R.id.wn) {
                // Restart asks for confirmation first. RestartConfirmListener does the clearing
                // and reopening.
                ButtonPairDialog dlg = new ButtonPairDialog(activity, activity.getString(R.string.confirm_restart));
                dlg.closeCallback = new RestartConfirmListener(this);
                dlg.show();
            } else if (id == R.id.wl) {
                // Share (wl) saves and then shares; save (wo) below only saves.
                // The activity must be a FragmentActivity. Otherwise the ClassCastException is
                // caught below.
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                PermissionX.init(fragmentActivity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new GalleryPermissionCallback(ArtDetailDialog.this));

            } else if (id == R.id.wo) {
                // Save needs both the storage permission grant and
                // AppUtils.checkPermission(activity, 0). If either fails, the same long denial
                // toast is shown.
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                PermissionX.init(fragmentActivity)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            if (!AppUtils.checkPermission(activity, 0)) {
                                Toast.makeText(activity, R.string.str_store_per_permission_denied_tips, Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                saveToGallery(false);
                            }
                        } else {
                            Toast.makeText(activity, R.string.str_store_per_permission_denied_tips, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else if (id == R.id.wk) {
                // Delete asks for confirmation first. DeleteConfirmListener does the removal.
                ClickableButtonDialog dlg = new ClickableButtonDialog(activity, activity.getString(R.string.confirm_delete));
                dlg.closeCallback = new DeleteConfirmListener(this);
                dlg.show();
            } else if (id == R.id.wq) {
                // The removal offer opens only while the watermark is active.
                if (watermarkEnabled) {
                    OptionDialog optionDialog = new OptionDialog(activity, artId);
                    optionDialog.listener = new WatermarkRemoveListener(this, optionDialog);
                    optionDialog.show();
                }
            } else if (id == R.id.gl) {
                dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sizing is applied here, after the content view exists, so the dialog fills the screen.
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Paired with the unregister in dismiss. onDataConsumer receives events only between the
        // two calls.
        EventBus.getDefault().register(this);

        paintView = findViewById(R.id.wm);
        String path = AppUtils.getArtPath(getContext(), artId);
        // Both Glide caches are skipped, so the file at this path is read fresh on each open even
        // after a save rewrites it.
        Glide.with(getContext()).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(paintView);

        watermarkView = findViewById(R.id.wq);

        TextView continueView = findViewById(R.id.wj);
        TextView saveView = findViewById(R.id.wo);
        TextView shareView = findViewById(R.id.wl);

        continueView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        findViewById(R.id.wn).setOnClickListener(this);
        findViewById(R.id.wk).setOnClickListener(this);
        // The ec view closes the dialog through its own listener rather than through onClick.
        findViewById(R.id.ec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (completed) {
            continueView.setVisibility(View.GONE);
            // The replay is loaded only when the device is online.
            if (AppConfig.isNetworkAvailable()) {
                loadPaintingImage();
            }
            // The watermark is on by default for each artwork until a rewarded ad stores
            // "<artId>_watermark" as false. AppUtils.isPremium also turns it off.
            boolean watermark = PrefUtils.getBoolean(activity, artId + "_watermark", true);
            if (watermark && !AppUtils.isPremium(getContext())) {
                watermarkEnabled = true;
                watermarkView.setVisibility(View.VISIBLE);
                // The watermark view gets a click listener only when this branch runs.
                watermarkView.setOnClickListener(this);
            } else {
                watermarkEnabled = false;
                watermarkView.setVisibility(View.GONE);
            }
        } else {
            // An unfinished artwork offers continue but no save or share, and no replay is loaded.
            continueView.setVisibility(View.VISIBLE);
            saveView.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives DataResponseEvent on the main thread while registered. Command 5 saves and then
     * shares, command 4 saves only, and other commands are ignored. Neither command goes through
     * the permission request that the buttons make.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(DataResponseEvent ev) {
        switch (ev.getCmd()) {
            case 5:
                saveToGallery(true);
                break;
            case 4:
                saveToGallery(false);
                break;
        }
    }
}
