package app.paint.main;

import android.Manifest;
import android.view.View;

import com.calvofen.jesus.Completed;
import com.permissionx.guolindev.PermissionX;

import app.painting.SavePermissionCallback;

/**
 * The save button of the completion screen: asks for storage access, then saves only.
 */
public final class FirstButtonListener implements View.OnClickListener {
    public final Completed completed;

    public FirstButtonListener(Completed completed) {
        this.completed = completed;
    }

    @Override
    public final void onClick(View view) {
        PermissionX.init(completed).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new SavePermissionCallback(completed));
    }
}
