/*
 * Handles the storage permission result for the share button. It calls saveToGallery(true) only
 * when every permission is granted and AppUtils.checkPermission with 1 also passes; otherwise it
 * shows the long denial toast.
 */
package c.f.b.detail;

import adult.coloring.paint.by.number.oil.painting.R;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.AppUtils;

import java.util.List;
import com.permissionx.guolindev.callback.RequestCallback;

public class GalleryPermissionCallback implements RequestCallback {
    public final ArtDetailDialog detail;

    public GalleryPermissionCallback(ArtDetailDialog detail) {
        this.detail = detail;
    }

    @Override
    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
        if (allGranted) {
            // A grant alone is not enough: this second check can still refuse, and it shows the
            // same toast as a denial.
            if (!AppUtils.checkPermission(detail.activity, 1)) {
                Toast.makeText(detail.activity, R.string.str_store_per_permission_denied_tips, Toast.LENGTH_LONG).show();
            } else {
                // true makes message 1001 share after the save completes.
                detail.saveToGallery(true);
            }
        } else {
            Toast.makeText(detail.activity, R.string.str_store_per_permission_denied_tips, Toast.LENGTH_LONG).show();
        }
    }
}
