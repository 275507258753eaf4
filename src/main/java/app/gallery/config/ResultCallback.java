/*
 * Callback with one string-carrying method for success and one for failure.
 */
package app.gallery.config;

public interface ResultCallback {
        void onSuccess(final String data);

        void onFailure(final String data);
}
