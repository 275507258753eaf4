/*
 * Page listener for loading a picture's paint data. On success it signals the screen handler,
 * deletes the cached data.zip and applies sort colors and the selection. It also sizes the
 * progress bar to the picture's path count, decides whether the picture counts as large and wires
 * the progress-reward listener. State -1 logs and retries, and -2 reports failure.
 */
package app.painting;

import adult.coloring.paint.by.number.oil.painting.R;

import android.os.Message;
import android.view.View;

import app.callback.PageListener;
import app.common.CommonUtils;
import app.painting.adapter.ColorAdapter;
import app.util.AppUtils;

import com.calvofen.jesus.PlayArea;

public final class PaintDataLoadHandler implements PageListener {
    public final PlayArea playArea;
    public final boolean restore;
    public final String sortColors;

    @Override
    public final void onPageLoaded(int state, String info) {
        // Ignored once the activity is destroyed or when there is no paint view.
        if (!playArea.destroyed && playArea.paintView != null) {
            if (state != -1 && state != -2) {
                Message message = Message.obtain();
                message.what = 5001;
                message.arg1 = 100;
                playArea.handler.sendMessage(message);
                playArea.dataLoaded = true;
                CommonUtils.deleteFile(playArea.cacheDir, "data.zip");
                playArea.colorAdapter.notifyDataSetChanged();
                playArea.paintView.setAllSortColors(sortColors);
                playArea.paintView.selectColor(playArea.selectedColor);
                playArea.progressBar = playArea.findViewById(R.id.vu);
                int total = playArea.paintView.getAllPathCount();
                // Large means 250 or more paths for a non-premium user. Only large pictures show
                // the hint and can trigger the halfway reward. Example: 300 paths with 100 painted
                // is a third, so the hint shows.
                playArea.largePicture =
                        total >= 250 && !CommonUtils.isPremium(playArea);
                playArea.progressBar.setVisibility(View.VISIBLE);
                int painted = playArea.paintView.getPaintedPathCount();
                double percent = painted / (double) total;
                // With total 0, largePicture is false, so the hint is hidden whatever the ratio
                // gives.
                if (percent >= 50.0 / 100.0 || !playArea.largePicture) {
                    playArea.hintView.setVisibility(View.INVISIBLE);
                } else {
                    playArea.hintView.setVisibility(View.VISIBLE);
                }
                // Max and progress count paths, not percent; the reward listener adds painted-path
                // deltas to this value.
                playArea.progressBar.setMax(total);
                playArea.progressBar.setProgress(painted);
                playArea.paintView.setPaintProgressListener(
                        new PaintProgressRewardListener(playArea, total));
                ColorAdapter colorAdapter = playArea.colorAdapter;
                String selectedColor = playArea.selectedColor;
                // Only the first case-insensitive match is marked; other entries keep their flags.
                for (int i = 0; i < colorAdapter.items.size(); i++) {
                    if (colorAdapter.items.get(i).colorKey.equalsIgnoreCase(selectedColor)) {
                        colorAdapter.items.get(i).selected = true;
                        colorAdapter.items.get(i).finished = false;
                        break;
                    }
                }

                colorAdapter.notifyDataSetChanged();
                playArea.handler.sendEmptyMessage(5005);
                // 5005, 6003 and, for non-premium users, 6004 are queued at 0, 200 and 300 ms, so
                // they arrive in that order.
                playArea.handler.sendEmptyMessageDelayed(6003, 200);
                if (!CommonUtils.isPremium(playArea.getApplicationContext())) {
                    playArea.handler.sendEmptyMessageDelayed(6004, 300);
                }
            } else if (state == -1) {
                playArea.getApplicationContext();
                AppUtils.logEvent("unexpected", "setInputStream retry:" + playArea.loadRetries);
                // The retry passes the restore flag given at construction.
                playArea.retryLoad(restore);
            } else if (state == -2) {
                // State -2 is final here: no retry is made.
                playArea.onLoadFailed();
            }
        }
    }

    public PaintDataLoadHandler(PlayArea playArea, boolean restore, String sortColors) {
        this.playArea = playArea;
        this.restore = restore;
        this.sortColors = sortColors;
    }

}
