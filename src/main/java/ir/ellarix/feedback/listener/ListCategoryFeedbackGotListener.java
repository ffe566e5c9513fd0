/*
 * Callback for fetching feedback categories: the list on success, the cause on failure.
 */
package ir.ellarix.feedback.listener;

import ir.ellarix.feedback.FeedbackCategory;

import java.util.ArrayList;

public interface ListCategoryFeedbackGotListener {
	void onSuccess(ArrayList<FeedbackCategory> categories);

	void onError(Throwable t);
}
