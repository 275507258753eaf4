package app.consent;

/**
 * Holds the listener type that the consent dialog's opener hands to ConsentCallback.
 */
public class CallbackHolder {

    public interface CallbackListener {
    }
}
