package app.painting;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.util.AppUtils;

import com.calvofen.jesus.Completed;
import com.calvofen.jesus.PlayArea;

import java.io.File;

/**
 * Writes the finished picture to AppUtils.getArtPath and, when openCompleted is set, opens
 * Completed for the item once the file is written (or failed) and closes the play area.
 */
public final class SaveTask implements Runnable {
    public final PlayArea playArea;
    public final boolean watermark;
    public final boolean openCompleted;

    public SaveTask(PlayArea playArea, boolean watermark, boolean openCompleted) {
        this.playArea = playArea;
        this.watermark = watermark;
        this.openCompleted = openCompleted;
    }

    @Override
    public void run() {
        if (playArea.paintView == null) {
            return;
        }
        String path = AppUtils.getArtPath(playArea, playArea.pictureName);
        new File(path).getParentFile().mkdirs();
        Handler doneHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // A failed write (-10011) still leads on: Completed renders the picture itself.
                if (msg.what != 10011) {
                    AppUtils.logEvent("pic_finish_save_error", String.valueOf(msg.obj));
                }
                if (openCompleted && !playArea.isFinishing()) {
                    Intent intent = new Intent(playArea, Completed.class);
                    intent.putExtra("itemId", playArea.pictureName);
                    playArea.startActivity(intent);
                    playArea.finish();
                }
            }
        };
        playArea.paintView.download(playArea.getApplicationContext(), doneHandler, playArea.pictureName, path, watermark);
    }
}
