/*
 * Single-method callback interface; implementers supply a no-argument onDelete.
 */
package app.callback;

public interface DeleteListener {
    void onDelete();
}
