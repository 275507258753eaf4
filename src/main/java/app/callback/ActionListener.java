/*
 * Callback interface pairing onConfirm and onCancel, both without arguments.
 */
package app.callback;

public interface ActionListener {

    void onConfirm();

    void onCancel();
}
