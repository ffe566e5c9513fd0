/*
 * Holds the hosting activity and its Resources, fetched once at construction, for subclasses to
 * use.
 */
package ir.ellarix.ui.view;

import android.app.Activity;
import android.content.res.Resources;

public class BaseView {
    protected Activity activity;
    protected Resources res;

    public BaseView(Activity activity) {
        this.activity = activity;
        this.res = activity.getResources();

    }

}
