/*
 * Click listener that only closes the given StoreDialog with dismiss.
 */
package app.dialog;

import android.view.View;

public class DismissStoreClickListener implements View.OnClickListener {
    public final StoreDialog dialog;

    public DismissStoreClickListener(StoreDialog storeDialog) {
        this.dialog = storeDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
