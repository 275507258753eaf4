/*
 * When run, it picks an image by reward count, swaps that image into the Lottie animation, and
 * plays the animation inside the dialog's vj area. When the animation ends, the listener clears
 * and hides that area, updates the stored hint count, and releases the animation's image and
 * delegate. When the area is missing, the count is updated at once with no animation, so the hints
 * are added on either path.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calvofen.jesus.orm.ObjectBoxUtils;

/**
 * The hint counterpart of RewardAnimationRunnable: plays the reward animation in the store's
 * animation area, then adds rewardCount hints and shows the new count when showHintCount is 1.
 */
public class HintRewardAnimationRunnable implements Runnable {
    public final StoreDialog dialog;
    public final int rewardCount;
    public final LottieAnimationView animation;
    public final int showHintCount;

    public HintRewardAnimationRunnable(StoreDialog storeDialog, int rewardCount, LottieAnimationView lottieAnimationView, int showHintCount) {
        this.dialog = storeDialog;
        this.rewardCount = rewardCount;
        this.animation = lottieAnimationView;
        this.showHintCount = showHintCount;
    }

    @Override
    public void run() {
        try {
            int[] images = {R.drawable.n_, R.drawable.n6, R.drawable.n7, R.drawable.n8, R.drawable.n9};
            // A count from 1 to 4 picks the matching slot; for example, 3 gives images[3]. A count
            // of 0, a negative count, or one above 4 falls back to images[0].
            int image = rewardCount >= 1 && rewardCount <= 4 ? images[rewardCount] : images[0];
            Bitmap bitmap = BitmapFactory.decodeResource(dialog.activity.getResources(), image);
            // Before playing, replaces the animation's image asset named "image_0" with the chosen
            // bitmap.
            animation.updateBitmap("image_0", bitmap);
            final LinearLayout linearLayout = dialog.findViewById(R.id.vj);
            // The listener is added before playAnimation, so the end of this play is heard.
            animation.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    try {
                        if (linearLayout != null) {
                            linearLayout.removeAllViews();
                            linearLayout.setVisibility(View.GONE);
                        }
                        updateHintCount();
                        animation.setImageDrawable(null);
                        animation.setImageAssetDelegate(null);
                        animation.cancelAnimation();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.addView(animation);
                animation.playAnimation();
            } else {
                updateHintCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateHintCount() {
        // updateHint adds rewardCount, and its return value is the number the label shows.
        int count = ObjectBoxUtils.updateHint(rewardCount);
        // Only a showHintCount of 1 updates the a30 label; any other value leaves it as it is.
        if (showHintCount == 1) {
            ((TextView) dialog.findViewById(R.id.a30)).setText(String.valueOf(count));
        }
    }
}
