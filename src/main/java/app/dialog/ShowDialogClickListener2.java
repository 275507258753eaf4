package app.dialog;

/**
 * The policy link of PolicyDialog. It opens the policy text like ShowAlertDialogClickListener.
 */
public class ShowDialogClickListener2 extends ShowAlertDialogClickListener {

    public ShowDialogClickListener2(PolicyDialog policyDialog) {
        super(policyDialog);
    }
}
