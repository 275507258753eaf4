/*
 * Runs when the store's bucket counter is released: if the user has no buckets left and is not
 * premium, it shows a reward prompt whose result goes to BucketRewardCallback.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import com.calvofen.jesus.orm.ObjectBoxUtils;

import app.util.AppUtils;
import app.touch.ScaleTouchListener;

public class BucketCheckListener implements ScaleTouchListener.ReleaseCallback {
    public final StoreDialog dialog;

    @Override
    public void onRelease() {
        // A positive bucket count or premium status means nothing happens; errors while building
        // or showing the prompt are only printed.
        if (!(ObjectBoxUtils.getUserAssets().getBucket() > 0) && !AppUtils.isPremium(dialog.activity)) {
            StoreDialog storeDialog = dialog;
            try {
                RewardPromptDialog rewardPromptDialog = new RewardPromptDialog(storeDialog.activity, R.string.str_play_reward_bucket_tips);
                rewardPromptDialog.callback = new BucketRewardCallback(storeDialog);
                rewardPromptDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BucketCheckListener(StoreDialog storeDialog) {
        this.dialog = storeDialog;
    }
}
