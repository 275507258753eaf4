/*
 * Runs when the store's hint counter is released: it first runs TaskManager.instance, then, when
 * no hints remain and the user is not premium, shows a reward prompt whose result goes to
 * HintRewardCallback.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import com.calvofen.jesus.orm.ObjectBoxUtils;

import app.util.AppUtils;
import app.touch.ScaleTouchListener;
import app.util.TaskManager;

public class HintCheckListener implements ScaleTouchListener.ReleaseCallback {
    public final StoreDialog dialog;

    @Override
    public void onRelease() {
        TaskManager.instance.run();
        // The TaskManager call above happens on every release, even when hints remain or the user
        // is premium.
        if (!(ObjectBoxUtils.getUserAssets().getHint() > 0) && !AppUtils.isPremium(dialog.activity)) {
            StoreDialog storeDialog = dialog;
            try {
                RewardPromptDialog rewardPromptDialog = new RewardPromptDialog(storeDialog.activity, R.string.str_play_reward_hint_tips);
                rewardPromptDialog.callback = new HintRewardCallback(storeDialog);
                rewardPromptDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public HintCheckListener(StoreDialog storeDialog) {
        this.dialog = storeDialog;
    }
}
