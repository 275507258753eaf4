package app.dialog;

/**
 * Release handler for the OK button of MessageDialog: the same as the message area's.
 */
public final class OkReleaseCallback extends ContentReleaseCallback {

    public OkReleaseCallback(MessageDialog messageDialog) {
        super(messageDialog);
    }
}
