/*
 * Holds one menu entry: an icon resource id plus either a literal title or a text resource id,
 * depending on which constructor is used.
 */
package co.ralrarex.hamsafar.model.entity;

public class LeftMenuItem {

    private String title;
    private int iconResId;
    private int textResId;

    public LeftMenuItem( String title , int icon ) {
        this.title = title;
        this.iconResId = icon;
    }

    /**
     * With this constructor title stays null, and with the other one textResId stays 0.
     */
    public LeftMenuItem( int text , int icon ) {
        this.textResId = text;
        this.iconResId = icon;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public int getTextResId() {
        return textResId;
    }
}
