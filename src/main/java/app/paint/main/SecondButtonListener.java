package app.paint.main;

import android.Manifest;
import android.view.View;

import com.calvofen.jesus.Completed;
import com.permissionx.guolindev.PermissionX;

import app.painting.SharePermissionCallback;

/**
 * The share button of the completion screen: asks for storage access, then saves and shares.
 */
public final class SecondButtonListener implements View.OnClickListener {
    public final Completed completed;

    public SecondButtonListener(Completed completed) {
        this.completed = completed;
    }

    @Override
    public final void onClick(View view) {
        PermissionX.init(completed).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new SharePermissionCallback(completed));
    }
}
