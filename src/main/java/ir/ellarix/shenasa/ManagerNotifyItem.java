/*
 * Holds a notice set once through the constructor: its download link, whether it is a system
 * message rather than a version notice, the version name and its changelog text. There are no
 * setters, so the values stay as they were built.
 */
package ir.ellarix.shenasa;

/**
 * A notice from the app's makers: either a system message or a new version with its changelogs
 * and download link.
 */
public class ManagerNotifyItem {
	private String downloadLink;
	private boolean systemMessage;
	private String versionName;
	private String changelogs;

	public ManagerNotifyItem(String downloadLink, boolean systemMessage,
			String versionName, String changelogs) {
		this.downloadLink = downloadLink;
		this.systemMessage = systemMessage;
		this.versionName = versionName;
		this.changelogs = changelogs;
	}

	public String getDownloadLink() {
		return downloadLink;
	}

	public boolean isSystemMessage() {
		return systemMessage;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getChangelogs() {
		return changelogs;
	}
}
