package app.callback;

/**
 * Told how many more paths were painted.
 */
public interface Notifier {
    void onProgressChanged(int progress);
}
