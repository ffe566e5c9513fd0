/*
 * A plain holder of a message's text and timestamp, extended by Announce and Feedback. Both fields
 * start as null and 0.
 */
package ir.ellarix.feedback;

/**
 * One message of the feedback conversation. The timestamp is in seconds since 1970.
 */
public class Conversation {
	private String text;
	private long timestamp;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
