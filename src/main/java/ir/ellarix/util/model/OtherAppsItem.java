/*
 * Mutable bean for one listed app: title, text, image, url and package name. Each has a getter and
 * a setter, and all are null until set.
 */
package ir.ellarix.util.model;

/**
 * One app of the maker's product list.
 */
public class OtherAppsItem {
	private String title;
	private String text;
	private String image;
	private String url;
	private String packageName;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
