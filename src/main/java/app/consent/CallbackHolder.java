package app.consent;

/**
 * Holds the listener type that hears the user's ad consent choice.
 */
public class CallbackHolder {

    public interface CallbackListener {
        /**
         * Called after the choice is stored. Listeners that only need the stored value leave it
         * empty.
         */
        default void onConsentChanged(boolean granted) {
        }
    }
}
