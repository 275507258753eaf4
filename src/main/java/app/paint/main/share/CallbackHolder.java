package app.paint.main.share;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.FileProvider;

import app.util.ArtFiles;

import com.calvofen.jesus.Completed;

import java.io.File;

/**
 * Shares the saved picture of itemId through the system chooser. The handler, when still set,
 * gets 1002 once the chooser is up, or -1002 with the error text.
 */
public class CallbackHolder {
    public Activity activity;
    public String itemId;
    public Handler handler;
    public boolean showWatermark;

    public void share() {
        try {
            File file = new File(ArtFiles.getSavePath(itemId));
            // Written now when the save has not produced it, with the current watermark state.
            if (!file.exists()) {
                ArtFiles.saveArt(activity, file.getPath(), itemId, showWatermark);
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
            if (handler != null) {
                handler.sendEmptyMessage(Completed.CompletedHandler.WHAT_SHARE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                Message message = Message.obtain();
                message.what = Completed.CompletedHandler.WHAT_SHARE_ERROR;
                message.obj = e.getMessage();
                handler.sendMessage(message);
            }
        }
    }
}
