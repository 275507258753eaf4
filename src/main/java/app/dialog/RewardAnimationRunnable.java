/*
 * Plays the reward animation inside the store dialog and credits buckets when it ends. run swaps
 * the Lottie image slot image_0 for a bitmap chosen by rewardCount, attaches an end listener, then
 * adds the view to the container and plays it. On end the container is emptied and hidden, the
 * counter is refreshed if showBucketCount is 1, and the view's images are released; without a
 * container the counter is refreshed at once.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calvofen.jesus.orm.ObjectBoxUtils;

public class RewardAnimationRunnable implements Runnable {
    public final StoreDialog dialog;
    /**
     * Amount passed to updateBucket and selector for the reward bitmap.
     */
    public final int rewardCount;
    public final LottieAnimationView animation;
    /**
     * 1 means refresh the bucket counter text; any other value leaves it untouched.
     */
    public final int showBucketCount;

    public RewardAnimationRunnable(StoreDialog storeDialog, int rewardCount, LottieAnimationView lottieAnimationView, int showBucketCount) {
        this.dialog = storeDialog;
        this.rewardCount = rewardCount;
        this.animation = lottieAnimationView;
        this.showBucketCount = showBucketCount;
    }

    @Override
    public void run() {
        try {
            // rewardCount 1 to 4 picks drawables n6 to n9; anything else, including 0 or
            // negatives, falls back to n_. BucketRewardCallback passes 1, so n6 is shown.
            Bitmap bitmap = this.rewardCount == 1 ? BitmapFactory.decodeResource(this.dialog.activity.getResources(), R.drawable.n6) : this.rewardCount == 2 ? BitmapFactory.decodeResource(this.dialog.activity.getResources(), R.drawable.n7) : this.rewardCount == 3 ? BitmapFactory.decodeResource(this.dialog.activity.getResources(), R.drawable.n8) : this.rewardCount == 4 ? BitmapFactory.decodeResource(this.dialog.activity.getResources(), R.drawable.n9) : BitmapFactory.decodeResource(this.dialog.activity.getResources(), R.drawable.n_);
            this.animation.updateBitmap("image_0", bitmap);
            // The container is looked up on the store dialog and may be absent, hence the null
            // checks below.
            final LinearLayout linearLayout = this.dialog.findViewById(R.id.vj);
            Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    try {
                        if (linearLayout != null) {
                            linearLayout.removeAllViews();
                            linearLayout.setVisibility(View.GONE);
                        }
                        // The counter shows the value updateBucket returns after being given
                        // rewardCount.
                        if (RewardAnimationRunnable.this.showBucketCount == 1) {
                            ((TextView) RewardAnimationRunnable.this.dialog.findViewById(R.id.a32)).setText(String.valueOf(ObjectBoxUtils.updateBucket(RewardAnimationRunnable.this.rewardCount)));
                        }
                        // Clearing the drawable and asset delegate and cancelling detaches this
                        // one-shot view's images once it has left the container.
                        RewardAnimationRunnable.this.animation.setImageDrawable(null);
                        RewardAnimationRunnable.this.animation.setImageAssetDelegate(null);
                        RewardAnimationRunnable.this.animation.cancelAnimation();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationStart(Animator animator) {

                }
            };
            // The listener is attached before playAnimation so the end callback cannot be missed.
            this.animation.addAnimatorListener(animatorListener);
            // With no container the animation never plays, so the counter update that would run on
            // end runs here directly.
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.addView(this.animation);
                this.animation.playAnimation();
            } else if (this.showBucketCount == 1) {
                ((TextView) this.dialog.findViewById(R.id.a32)).setText(String.valueOf(ObjectBoxUtils.updateBucket(this.rewardCount)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
