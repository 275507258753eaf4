/*
 * Base for the dialogs that extend it: the constructor always applies one fixed theme style, and
 * onCreate only defers to Dialog. Two small callback interfaces are declared for callers.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class BaseDialog extends Dialog {

    public interface DialogCallback {
        void onAction();
    }

    public interface ResultListener {
        void onResult(int resultCode, String message);
    }

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.yo);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
