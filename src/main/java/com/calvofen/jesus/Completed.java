/*
 * Shows the screen for a finished painting named by the "itemId" extra: a cover image, the artwork
 * loaded in the background, a restart option, watermark removal through a rewarded ad, and save
 * and share. Work is driven by CompletedHandler messages. When the network is up, onCreate posts a
 * prepare message after one second, and that starts a CompletedTask thread. prepareFiles and
 * paintView.download report back with finish or error codes, and the finish code can lead into
 * sharing. The fields showWatermark, forceDownload and shareAfterSave carry the user's choices
 * between click handlers, ad callbacks and the handler. bindViews must run before setupListeners
 * and the handler's button animation, since both use the bound views.
 */
package com.calvofen.jesus;

import adult.coloring.paint.by.number.oil.painting.R;

import android.animation.Animator;
import android.coloring.tm.monetize.AdRunEnvironment;
import android.coloring.tm.monetize.MediationCaller;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.util.AppUtils;
import ads.AdConfig;
import app.config.AppConfig;
import app.dialog.BaseDialog;
import app.dialog.ButtonPairDialog;
import app.dialog.CenteredDialog;
import app.dialog.LoadingDialog;
import app.dialog.OptionDialog;
import app.touch.ScaleTouchListener;
import app.callback.ActionListener;
import app.monetize.AdManager;
import app.painting.CompletedTask;
import app.paint.main.FirstButtonListener;
import app.paint.main.SecondButtonListener;
import app.paint.main.TouchCallback;
import app.paint.main.ArtLoadCallback;
import app.util.ArtFiles;
import app.util.EventUtils;
import app.util.PrefUtils;
import app.util.SharedState;
import app.paint.main.view.CancellableTask;
import app.paint.main.share.CallbackHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.calvofen.jesus.Views.OilPaintImageView;
import com.calvofen.jesus.item.UINotifyEvent;
import com.calvofen.jesus.orm.MyArt;
import com.calvofen.jesus.orm.ObjectBoxUtils;

import java.io.File;
import java.io.InputStream;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class Completed extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_POSITION = 0;
    public OilPaintImageView paintView;
    public ImageView coverView;
    public TextView hintText;
    public FrameLayout overlayLayout;
    public ImageView watermarkRemovedIcon;
    public ImageView watermarkButton;
    public ImageView closeButton;
    public LoadingDialog loadingDialog;
    public TextView firstButton;
    public TextView secondButton;
    public String itemId;
    /**
     * Starts from the per-item preference and the premium state. A completed rewarded ad sets it
     * false. saveArt, download and the share holder all receive it.
     */
    public boolean showWatermark = true;
    /**
     * Set after a watermark is removed, so the next save regenerates files that already exist.
     * Each finish path resets it.
     */
    public boolean forceDownload = false;
    /**
     * Set by prepareFiles and read when WHAT_DOWNLOAD_FINISH arrives, to decide whether sharing
     * follows the save.
     */
    public boolean shareAfterSave = false;
    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler binds
     * to the main looper. All of its messages run on the UI thread.
     */
    public final CompletedHandler handler = new CompletedHandler();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        try {
            // The interstitial is posted 50 ms later and only when AdManager reports it can be
            // shown for this activity.
            if (AdManager.canShowInterstitial(AdConfig.interstitialAdId, this)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.showInterstitial(Completed.this, AdConfig.interstitialAdId, new MediationCaller() {
                            @Override
                            public void onAdClosed(String adName, int reason) {
                                super.onAdClosed(adName, reason);
                                EventUtils.logEvent("ad_interstitial_finish");
                            }
                        });
                    }
                }, 50);
            }
            bindViews();
            loadingDialog = new LoadingDialog(this);
            Intent intent = getIntent();
            if (intent != null) {
                itemId = intent.getStringExtra("itemId");
                // Memory and disk caching are both off, so the cover is fetched fresh on every
                // open.
                Glide.with(this)
                        .load(AppUtils.getArtUrl(this, itemId))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(coverView);
                // Offline, no prepare message is sent, so onCreate starts no artwork load.
                if (AppConfig.isNetworkAvailable()) {
                    handler.sendEmptyMessageDelayed(CompletedHandler.WHAT_DOWNLOAD_PREPARED, 1000);
                }
            }
            EventUtils.logEventWithParam("pic_finish", itemId);
            setupListeners();
            // The key is itemId plus "_watermark" and defaults to true. Premium users never see
            // the watermark button, whatever the preference says.
            boolean visible = PrefUtils.getBoolean(Completed.this, itemId+"_watermark", true);
            if (visible && !AppUtils.isPremium(this)) {
                watermarkButton.setVisibility(View.VISIBLE);
                watermarkRemovedIcon.setVisibility(View.GONE);
                showWatermark = true;
            } else {
                watermarkButton.setVisibility(View.GONE);
                watermarkRemovedIcon.setVisibility(View.VISIBLE);
                showWatermark = false;
            }

            // Both results play the save animation with mode 1, which also updates the hint text.
            // Selection 2 uses image index 4; any other selection uses index 2.
            CenteredDialog centeredDialog = new CenteredDialog(this);
            centeredDialog.callback = new BaseDialog.ResultListener() {
                @Override
                public void onResult(int selection, String itemId) {
                    overlayLayout.setVisibility(View.VISIBLE);
                    if (selection == 2) {
                        playSaveAnimation(1, 4);
                    } else {
                        playSaveAnimation(1, 2);
                    }
                }
            };
            centeredDialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delayed interstitial and prepare message don't outlive the screen.
        handler.removeCallbacksAndMessages(null);
        if (paintView != null) {
            // The pending download is cancelled and cleared before the view is released. A failure
            // in cancel is only printed, so release still runs.
            CancellableTask downloadTask = paintView.downloadTask;
            if (downloadTask != null) {
                try {
                    downloadTask.cancel();
                    paintView.downloadTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            paintView.release();
            paintView = null;
        }
        loadingDialog = null;
        System.gc();
    }

    /**
     * Builds a one-shot Lottie view from the asset "n.json" and, 50 ms later, swaps its "image_0"
     * bitmap by index. Indexes 1 to 4 pick n6 to n9, and anything else picks n_. It then plays the
     * animation in layout vk and empties that layout at the end. The overlay is hidden 2000 ms
     * after the call, whatever the animation's length.
     */
    public void playSaveAnimation(int mode, int index) {
        final LottieAnimationView lottieAnimationView = new LottieAnimationView(this);
        lottieAnimationView.setAnimation("n.json");
        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView.setRepeatCount(0);

        // The no-argument Handler uses the calling thread's looper, which here is the main thread,
        // so the view work below runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    Bitmap res;
                    if (index == 1) {
                        res = BitmapFactory.decodeResource(Completed.this.getApplicationContext().getResources(), R.drawable.n6);
                    }else if (index == 2) {
                        res = BitmapFactory.decodeResource(Completed.this.getApplicationContext().getResources(), R.drawable.n7);
                    }  else if (index == 3) {
                        res = BitmapFactory.decodeResource(Completed.this.getApplicationContext().getResources(), R.drawable.n8);
                    } else if (index == 4) {
                        res = BitmapFactory.decodeResource(Completed.this.getApplicationContext().getResources(), R.drawable.n9);
                    } else {
                        res = BitmapFactory.decodeResource(Completed.this.getApplicationContext().getResources(), R.drawable.n_);
                    }
                    lottieAnimationView.updateBitmap("image_0",res);
                    final LinearLayout layout = findViewById(R.id.vk);
                    lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            try {
                                if(layout!=null){
                                    layout.removeAllViews();
                                    layout.setVisibility(View.GONE);
                                }
                                // After playing, the view drops its drawable and asset delegate so
                                // it no longer holds the swapped bitmap.
                                lottieAnimationView.setImageDrawable(null);
                                lottieAnimationView.setImageAssetDelegate(null);
                                lottieAnimationView.cancelAnimation();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                    if(layout!=null){

                        layout.setVisibility(View.VISIBLE);
                        layout.addView(lottieAnimationView);
                        lottieAnimationView.playAnimation();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // Placed in finally, so the hint count still updates when decoding or the
                    // layout setup throws. Mode 1 writes the count returned by
                    // ObjectBoxUtils.updateHint for this index.
                    if(mode==1){
                        hintText.setText(String.valueOf(ObjectBoxUtils.updateHint(index)));
                    }
                }
            }
        }, 50);

        overlayLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                overlayLayout.setVisibility(View.GONE);
            }
        }, 2000);

    }

    public final void setupListeners() {
        watermarkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Hides view ff and relabels fg as continue before the card button gets its touch handler.
        findViewById(R.id.ff).setVisibility(View.GONE);
        TextView continueText = findViewById(R.id.fg);
        continueText.setText(R.string.s_continue);
        CardView button = findViewById(R.id.be);

        // The card button gets a scale effect on touch, and its action goes to TouchCallback.
        new ScaleTouchListener()
                .attach(button, new TouchCallback(this));

        firstButton.setOnClickListener(new FirstButtonListener(this));
        secondButton.setOnClickListener(new SecondButtonListener(this));
        // The message is queued, so the button and display layouts slide in on a later loop pass,
        // after onCreate finishes.
        handler.sendEmptyMessage(CompletedHandler.WHAT_ANIMATE_BUTTONS);
    }

    public final void bindViews(){
        overlayLayout = findViewById(R.id.jm);
        hintText = findViewById(R.id.jn);

        paintView = findViewById(R.id.vs);
        coverView = findViewById(R.id.vr);
        firstButton = findViewById(R.id.i_);
        secondButton = findViewById(R.id.ys);
        watermarkButton = findViewById(R.id.a41);
        watermarkRemovedIcon = findViewById(R.id.a42);
        closeButton = findViewById(R.id.xa);

        // Button xd opens the restart confirmation.
        findViewById(R.id.xd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRestartDialog(R.string.confirm_restart);
            }
        });
    }
    /**
     * One budget is shared by all calls and never reset. It is decremented before the check, so
     * from 3 only two attempts open a stream: 3→2 opens, 2→1 opens, and 1→0 returns.
     */
    public int retryCount = 3;
    public final void loadArtwork() {
        retryCount--;
        if (retryCount <= 0) {
            return;
        }
        File artFile = AppUtils.getArtFile(this, itemId);
        InputStream is = AppUtils.openInputStream(this, artFile);
        if (is == null) {
            // A null stream retries at once, with no delay, until the budget runs out.
            loadArtwork();
            return;
        }
        // Without a completed record, loadArt and ArtLoadCallback receive empty strings for fill,
        // pick and sort.
        String pick = "", sort="", fill = "";
        MyArt item = ObjectBoxUtils.queryPaintingItem(ObjectBoxUtils.STATUS_COMPLETED, itemId);
        if (item != null) {
            pick = item.getPickColor();
            sort = item.getAllSortColor();
            fill = item.getFilledIds();
        }
        paintView.loadArt(is, true,  fill, pick, new ArtLoadCallback(this,  fill, sort));
    }

    /**
     * Shows a cancelable loading dialog, then writes the colored image if it is missing or forced.
     * Offline, it posts finish at once. Online, it copies the existing art to the thumbnail path
     * and posts finish, or asks paintView to download, and the download reports to the handler.
     * Any exception becomes WHAT_DOWNLOAD_ERROR with its message.
     */
    public final void prepareFiles(boolean shouldShare) {

        loadingDialog.show();
        loadingDialog.setCancelable(true);
        shareAfterSave = shouldShare;
        String coloredPath = ArtFiles.getSavePath(itemId);
        if(!new File(coloredPath).exists() || forceDownload){
            // The save runs before the network check, so an offline save still writes the colored
            // image.
            ArtFiles.saveArt(this, coloredPath, itemId, showWatermark);
        }
        if (!AppConfig.isNetworkAvailable()) {
            handler.sendEmptyMessage(CompletedHandler.WHAT_DOWNLOAD_FINISH);
            return;
        }
        try {
            String filledPath = ArtFiles.getThumbPath(itemId);
            String artPath = AppUtils.getArtPath(this, itemId);
            // forceDownload skips the local art file even when it exists, so the watermark choice
            // made after a reward takes effect.
            if (new File(artPath).exists() && !forceDownload) {
                if (!new File(filledPath).exists()) {
                    AppUtils.copyArtFile(this, AppUtils.getArtPath(this, itemId), itemId);
                }
                handler.sendEmptyMessage(CompletedHandler.WHAT_DOWNLOAD_FINISH);
            } else {
                if (paintView == null) {
                    // Once paintView is gone, finish is still posted, so the loading dialog is
                    // dismissed instead of staying up.
                    handler.sendEmptyMessage(CompletedHandler.WHAT_DOWNLOAD_FINISH);
                    return;
                }
                paintView.download(getApplication(), handler, itemId,
                        AppUtils.getArtPath(this, itemId), showWatermark);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = CompletedHandler.WHAT_DOWNLOAD_ERROR;
            message.obj = e.getMessage();
            handler.sendMessage(message);
        }

    }

    /**
     * On confirm, clears the saved art and logs the restart. It then opens PlayArea for the same
     * item with request code 1111 and finishes this screen. Cancel does nothing.
     */
    public final void showRestartDialog(int resId) {
        ButtonPairDialog restartDialog = new ButtonPairDialog(this, getString(resId));
        restartDialog.closeCallback = new ActionListener() {
            @Override
            public void onConfirm() {

                AppUtils.clearArt(Completed.this, itemId);
                EventUtils.logEvent("my_art_restart");
                EventUtils.logEventWithParam("pic_click", itemId);

                // With the switch off, the home receiver's ad dialog is not shown when PlayArea
                // starts.
                AdRunEnvironment.setAdSwitchEnable(false);
                Intent intent = new Intent(Completed.this, PlayArea.class);
                intent.putExtra("itemId", itemId);
                startActivityForResult(intent, 1111);
                finish();
            }

            @Override
            public void onCancel() {

            }
        };
        restartDialog.show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. Request code 0 saves, 1 saves and then shares,
        // and any other code is ignored.
        if (grantResults.length > 0 && grantResults[0]
                == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) {
                prepareFiles(false);
            } else if (requestCode == 1) {
                prepareFiles(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the Facebook share dialog
        int FACEBOOK_SHARE_REQUEST_CODE = 64207;
        if (requestCode == FACEBOOK_SHARE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            if (extras.containsKey("com.facebook.platform.protocol.RESULT_ARGS")){
                Bundle result = extras.getBundle("com.facebook.platform.protocol.RESULT_ARGS");
                // A share counts only when didComplete is true and no completionGesture key is
                // present.
                if (result.containsKey("didComplete") && result.getBoolean("didComplete") && !result.containsKey("completionGesture")){
                    handler.sendEmptyMessage(CompletedHandler.WHAT_SHARE);
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xa: {
                // The close button stops the painting from taking input and hides itself.
                paintView.setInteractive(false);
                closeButton.setVisibility(View.GONE);
                break;
            }
            case R.id.a41: {
                EventUtils.logEventWithParam("video_click", AdConfig.rewardAdId);
                boolean noAd = !PrefUtils.getBoolean(this, itemId+"_watermark", true);
                // Once the watermark is already removed for this item, tapping does nothing.
                if (noAd) {

                } else {
                    final OptionDialog optionDialog = new OptionDialog(this, itemId);
                    optionDialog.listener = new ActionListener() {

                        @Override
                        public void onConfirm() {
                            optionDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            // The rewarded ad is shown from the dialog's cancel path. When it
                            // isn't ready, a toast appears and the early return leaves the dialog
                            // open.
                            if (AdManager.isRewardReady(AdConfig.rewardAdId)) {
                                MediationCaller callback = new MediationCaller() {
                                    @Override
                                    public void onAdImpression(String adName) {
                                        super.onAdImpression(adName);
                                        EventUtils.logEventWithParam("video_impression", AdConfig.rewardAdId);

                                    }

                                    @Override
                                    public void onAdClosed(String adName, int reason) {
                                        super.onAdClosed(adName, reason);
                                        // Reason 1 is treated as the reward being earned. The
                                        // preference is stored so the watermark stays off on later
                                        // opens, and forceDownload makes the next save regenerate
                                        // the files.
                                        if (reason == 1) {
                                            PrefUtils.putBoolean(Completed.this, itemId+"_watermark", false);
                                            showWatermark = false;
                                            forceDownload = true;
                                            watermarkButton.setVisibility(View.GONE);
                                            watermarkRemovedIcon.setVisibility(View.VISIBLE);
                                            EventUtils.logEventWithParam("watermark_remove_success", itemId);
                                        } else {
                                            EventUtils.logEventWithParam("video_cancel", AdConfig.rewardAdId);
                                        }
                                    }
                                };
                                AdManager.showReward(Completed.this, AdConfig.rewardAdId, callback);

                            } else {
                                Toast.makeText(Completed.this, R.string.video_loading, Toast.LENGTH_SHORT).show();
                                EventUtils.logEventWithParam("video_fail", "ad load failed:" + AdConfig.rewardAdId);
                                return;
                            }
                            optionDialog.dismiss();
                        }
                    };
                    optionDialog.show();
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs on the main looper. Message codes come from this activity, CompletedTask,
     * paintView.download and the share holder.
     */
    public class CompletedHandler extends Handler {
        public static final int WHAT_DOWNLOAD_PREPARED = 1;
        public static final int WHAT_DOWNLOAD_FINISH = 1001;
        public static final int WHAT_SHARE = 1002;
        public static final int WHAT_SHARE_TIP = 1004;
        public static final int WHAT_RATE = 1005;
        public static final int WHAT_ANIMATE_BUTTONS = 1007;
        public static final int WHAT_DOWNLOAD_ERROR = -1001;
        public static final int WHAT_SAVE_VIDEO_ERROR = -10011;
        public static final int WHAT_SHARE_ERROR = -1002;

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Every message, even the button animation, first dismisses the loading dialog.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case WHAT_DOWNLOAD_PREPARED:{
                    // A new thread loads the artwork for each prepare message.
                    new Thread(new CompletedTask(Completed.this)).start();
                    break;
                }
                case WHAT_RATE: {
                    try {
                        EventUtils.logEventWithParam("pic_continue", itemId);
                        // The rate prompt event is posted only when "sp:rate:us" was never stored
                        // and the user hasn't rated.
                        boolean shown = PrefUtils.getString(Completed.this, "sp:rate:us") != null;
                        if (!shown && !AppUtils.isRated(Completed.this)) {
                            EventBus.getDefault().post(new UINotifyEvent(0));
                        }
                        SharedState.getInstance().add(1);
                        SharedState.getInstance().add(3);
                        // Pending messages are dropped before finishing so that none of them run
                        // after the activity closes.
                        handler.removeCallbacksAndMessages(null);
                        if (paintView != null) {
                            paintView.release();
                        }
                        // Leaving through continue turns the ad switch off, so the home receiver's
                        // dialog won't appear on the next screen.
                        AdRunEnvironment.setAdSwitchEnable(false);
                        Completed.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Completed.this.finish();
                    }
                    break;
                }
                case WHAT_DOWNLOAD_FINISH: {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    forceDownload = false;
                    Toast.makeText(Completed.this, R.string.save_sucess, Toast.LENGTH_SHORT).show();
                    // Sharing runs only when the save was requested with sharing and the activity
                    // isn't finishing. The holder receives this handler for its replies.
                    if (shareAfterSave && !isFinishing()) {
                        CallbackHolder callbackHolder = new CallbackHolder();
                        callbackHolder.activity = Completed.this;
                        callbackHolder.itemId = itemId;
                        callbackHolder.handler = handler;
                        callbackHolder.showWatermark = showWatermark;
                        callbackHolder.share();
                    }
                    break;
                }
                case WHAT_DOWNLOAD_ERROR: {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    EventUtils.logEventWithParam("pic_finish_save_error", " download file error:" + msg.obj);
                    // After logging, an error goes down the same finish path, which resets
                    // forceDownload, shows the save toast and may still share.
                    handler.sendEmptyMessage(WHAT_DOWNLOAD_FINISH);
                    break;
                }
                case WHAT_SHARE_ERROR: {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    EventUtils.logEventWithParam("unexpected", " share file error:" + msg.obj);
                    break;
                }
                case WHAT_SHARE: {
                    EventUtils.logEventWithParam("pic_share",itemId);
                    break;
                }
                case WHAT_SHARE_TIP: {
                    PrefUtils.putString(Completed.this, "sp:share:tip", "1");
                    break;
                }
                // Positive 10011 is a separate save-success code from WHAT_SAVE_VIDEO_ERROR
                // (-10011). It resets forceDownload, logs the save and then routes to finish.
                case 10011: {
                    forceDownload = false;
                    EventUtils.logEventWithParam("pic_finish_save", itemId);
                    handler.sendEmptyMessage(WHAT_DOWNLOAD_FINISH);
                    break;
                }
                case WHAT_SAVE_VIDEO_ERROR: {
                    EventUtils.logEventWithParam("pic_finish_save_error", " ArtView WHAT_SAVE_VIDEO_ERROR:" + msg.obj);
                    handler.sendEmptyMessage(CompletedHandler.WHAT_DOWNLOAD_FINISH);
                    break;
                }

                case WHAT_ANIMATE_BUTTONS: {
                    Animation bottomDown = AnimationUtils.loadAnimation(Completed.this, R.anim.m);
                    RelativeLayout buttonLayout = Completed.this.findViewById(R.id.wi);
                    LinearLayout displayLayout = Completed.this.findViewById(R.id.k0);
                    buttonLayout.setVisibility(View.VISIBLE);
                    displayLayout.setVisibility(View.VISIBLE);
                    // A single Animation instance drives both layouts, so they slide in together.
                    buttonLayout.setAnimation(bottomDown);
                    displayLayout.setAnimation(bottomDown);
                    break;
                }
                case 1008: {
                    // Code 1008 shows the alternate interstitial, and its close callback does
                    // nothing.
                    AdManager.showInterstitial(Completed.this, AdConfig.INTERSTITIAL_ALT, new MediationCaller() {
                        @Override
                        public void onAdClosed(String adName, int reason) {
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }
    }
}
