/*
 * Callback that receives the FeedbackCategory chosen when a category dialog closes.
 */
package co.ralrarex.hamsafar.dialog.listener;

import ir.ellarix.feedback.FeedbackCategory;

public interface OnCategoryDialogDismissListener {
    public void onDismiss(FeedbackCategory selected);
}
