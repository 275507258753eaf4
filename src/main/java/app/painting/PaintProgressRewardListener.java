/*
 * Notifier fed painted-path deltas. Each delta is added to the progress bar. When the total
 * reaches half the picture's paths on a large picture with the hint showing, it hides the hint,
 * shows a non-cancelable AdHost dialog for an item of quantity 2 and type 1, and logs
 * progress_reward.
 */
package app.painting;

import android.view.View;

import app.callback.Notifier;
import app.dialog.AdHost;
import app.util.AppUtils;

import com.calvofen.jesus.PlayArea;
import com.calvofen.jesus.item.AssetsItem;

public class PaintProgressRewardListener implements Notifier {

    public final PlayArea playArea;
    public final int totalPaths;

    public PaintProgressRewardListener(PlayArea playArea, int totalPaths) {
        this.playArea = playArea;
        this.totalPaths = totalPaths;
    }

    @Override
    public void onProgressChanged(int progress) {
        int currentProgress = playArea.progressBar.getProgress() + progress;
        playArea.progressBar.setProgress(currentProgress);
        double percent = currentProgress / (double) totalPaths;
        // Hiding the hint makes this false afterwards, so the dialog shows once per hint display.
        // Example: 400 paths, bar at 199 plus 1 gives 0.5 and triggers.
        if (percent >= 50.0 / 100.0 && playArea.hintView.getVisibility() == View.VISIBLE) {
            if (playArea.largePicture) {
                playArea.hintView.setVisibility(View.INVISIBLE);
                AssetsItem item = new AssetsItem();
                item.setQuantity(2);
                item.setType(1);
                AdHost dialog = new AdHost(playArea, item, false);
                dialog.setCancelable(false);
                dialog.listener = new PlayAreaBridge(playArea);
                dialog.show();
                playArea.getApplicationContext();
                //记录埋点
                AppUtils.logEvent("progress_reward", playArea.pictureName);
            }
        }

    }
}
