/*
 * Callback that ProgressDialog invokes with true when the back key dismisses it.
 */
package co.ralrarex.hamsafar.dialog.listener;

public interface OnProgressDismissListener {
    public void onDismiss(Boolean isDismiss);
}
