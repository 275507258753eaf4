package app.dialog;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {
    public final StoreDialog dialog;

    public DismissClickListener2(StoreDialog storeDialog) {
        this.dialog = storeDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
