/*
 * Click listener that dismisses its ColorPickerDialog; it is set on one view in the dialog's
 * onCreate.
 */
package app.dialog;

import android.view.View;

public class ColorPickerDismissListener implements View.OnClickListener {
    public final ColorPickerDialog dialog;

    public ColorPickerDismissListener(ColorPickerDialog colorPickerDialog) {
        this.dialog = colorPickerDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
