/*
 * Callback with no arguments, run when an error dialog is dismissed.
 */
package co.ralrarex.hamsafar.dialog.listener;

public interface OnErrorDismissListener {
    public void onDismiss();
}
