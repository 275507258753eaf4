/*
 * Callback that receives an integer position and a path string through onPageLoaded.
 */
package app.callback;

public interface PageListener {
    void onPageLoaded(int position, String path);
}
