/*
 * A plain centered spinner dialog; its layout is set in the constructor and nothing else is wired.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Centered spinner shown while a picture is saved. The callers dismiss it.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dlg_loading);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        // A tap outside does not close it; the back key is not blocked here.
        setCanceledOnTouchOutside(false);
    }
}
