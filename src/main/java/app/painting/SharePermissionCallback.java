/*
 * Handles the permission result before sharing a completed picture. Files are prepared with true
 * only when all requested permissions were granted and the AppUtils check with mode 1 passes. Any
 * other outcome shows the storage-permission-denied toast.
 */
package app.painting;

import adult.coloring.paint.by.number.oil.painting.R;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.AppUtils;

import com.calvofen.jesus.Completed;

import java.util.List;
import com.permissionx.guolindev.callback.RequestCallback;

public class SharePermissionCallback implements RequestCallback {
    public final Completed completed;

    public SharePermissionCallback(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void onResult(boolean all, @NonNull List<String> granted, @NonNull List<String> denied) {
        if (all) {
            // The request result alone does not decide; a failing mode 1 check shows the same
            // toast as a denial.
            if (!AppUtils.checkPermission(completed, 1)) {
                Toast.makeText(completed, R.string.str_store_per_permission_denied_tips, Toast.LENGTH_LONG).show();
            } else {
                /** 申请弹窗成功的回调 */
                completed.prepareFiles(true);
            }
        } else {
            Toast.makeText(completed, R.string.str_store_per_permission_denied_tips, Toast.LENGTH_LONG).show();
        }
    }
}
