package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The pictures a user saves, and the clean copy of each finished picture they are drawn from.
 */
public class ArtFiles {

    /**
     * The picture saved for the user: the app's Pictures folder, ID.png.
     */
    public static String getSavePath(String id) {
        File dir = DimensionUtils.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(DimensionUtils.appContext.getFilesDir(), "pictures");
        }
        return new File(dir, id + ".png").getPath();
    }

    /**
     * A copy of the finished picture without watermark (AppUtils.copyArtFile makes it from
     * AppUtils.getArtPath while that is still clean): files/art/ID_thumb.png.
     */
    public static String getThumbPath(String id) {
        return new File(new File(DimensionUtils.appContext.getFilesDir(), "art"), id + "_thumb.png").getPath();
    }

    /**
     * Writes the picture of id (its thumbnail, else AppUtils.getArtPath) as a PNG to path, with
     * the app's name drawn in the lower right corner when watermark is set. Does nothing when
     * neither picture exists yet.
     */
    public static void saveArt(Context context, String path, String id, boolean watermark) {
        String source = getThumbPath(id);
        if (!new File(source).exists()) {
            source = AppUtils.getArtPath(context, id);
        }
        Bitmap art = BitmapFactory.decodeFile(source);
        if (art == null) {
            return;
        }
        Bitmap bitmap = art.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.argb(160, 255, 255, 255));
            paint.setTextSize(bitmap.getWidth() / 20f);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0));
            String mark = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            float margin = bitmap.getWidth() / 40f;
            canvas.drawText(mark, bitmap.getWidth() - margin, bitmap.getHeight() - margin, paint);
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
