/*
 * On result code 2 from the reward prompt, builds a one-shot Lottie animation from n.json with
 * images from the images asset folder and posts a HintRewardAnimationRunnable 50 ms later; other
 * codes do nothing.
 */
package app.dialog;

import android.os.Handler;

import com.airbnb.lottie.LottieAnimationView;

public class HintRewardCallback implements BaseDialog.ResultListener {
    public final StoreDialog dialog;

    @Override
    public void onResult(int resultCode, String message) {
        if (resultCode == 2) {
            StoreDialog storeDialog = dialog;
            LottieAnimationView lottieAnimationView = new LottieAnimationView(storeDialog.activity);
            lottieAnimationView.setAnimation("n.json");
            lottieAnimationView.setImageAssetsFolder("images");
            lottieAnimationView.setRepeatCount(0);
            new Handler().postDelayed(new HintRewardAnimationRunnable(storeDialog, 2, lottieAnimationView, 1), 50);
        }
    }

    public HintRewardCallback(StoreDialog storeDialog) {
        this.dialog = storeDialog;
    }
}
