/*
 * Callback for a feedback send: onSuccess when it succeeded, onError with the cause.
 */
package ir.ellarix.feedback.listener;

public interface FeedbackSendListener {
	void onSuccess();

	void onError(Throwable t);
}
