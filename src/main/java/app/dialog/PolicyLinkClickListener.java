package app.dialog;

/**
 * The policy link of PolicyDialog. It opens the policy text like ShowAlertDialogClickListener.
 */
public class PolicyLinkClickListener extends ShowAlertDialogClickListener {

    public PolicyLinkClickListener(PolicyDialog policyDialog) {
        super(policyDialog);
    }
}
