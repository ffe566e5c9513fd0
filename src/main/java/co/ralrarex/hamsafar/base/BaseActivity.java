/*
 * Base activity that configures Setting and FontUtil, installs a layout factory that gives
 * inflated TextViews the default font and right alignment, and reports start and stop to
 * EasyTracker. Subclasses that call super.onCreate first can rely on mContext, mRes,
 * mFragmentManager and the factory being set up.
 */
package co.ralrarex.hamsafar.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import ir.ellarix.ui.FontUtil;
import ir.ellarix.util.Setting;

public class BaseActivity extends ActionBarActivity {

    protected Context mContext;
    protected Resources mRes;
    protected FragmentManager mFragmentManager;

    private void config() {
        Setting.config("YOUR_APP_ID", null, "YOUR_API_KEY", false, false);
        FontUtil.setupFontUtil(this, "fonts/airaniansans.ttf");
    }

    private void initField() {
        mContext = this;
        mRes = mContext.getResources();
        mFragmentManager = getSupportFragmentManager();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so Setting and FontUtil are configured before any other
        // setup, since the factory later reads the font through FontUtil.getInstance().
        config();
        super.onCreate(savedInstanceState);
		initField();
        setFontInActionBar();
    }

    public void setFontInActionBar() {
        // setFactory may be called only once per inflater and throws if a factory is already set,
        // so an existing factory is kept and TextViews then keep their own fonts.
        if (getLayoutInflater().getFactory() == null) {
            getLayoutInflater().setFactory(new LayoutInflater.Factory() {
                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    // Only the bare tag "TextView" matches; every other tag returns null, which
                    // sends it back to the inflater's normal creation.
                    if (name.equals("TextView")) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        try {
                            // The Handler binds to the inflating thread's looper, so the Runnable
                            // runs only after the current inflation pass has returned.
                            final TextView view = (TextView) inflater.createView(name, null, attrs);
                            // Applied after inflation so the default font and gravity win over the XML attributes
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    view.setTypeface(FontUtil.getInstance().getDefaultFont());
                                    view.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                }
                            });
                            return view;
                        } catch (InflateException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                    return null;
                }
            });
        }
    }
    

	/**
	 * Stored only; neither accessor touches the support action bar.
	 */
	private String mActionbarTitle;

	/**
	 * @return the actionbarTitle
	 */
	public String getActionbarTitle() {
		return mActionbarTitle;
	}

	/**
	 * @param actionbarTitle the actionbarTitle to set
	 */
	public void setActionbarTitle(String actionbarTitle) {
		this.mActionbarTitle = actionbarTitle;
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStop in onStop; mContext is set in onCreate, which always precedes
        // onStart.
        EasyTracker.getInstance(mContext).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(mContext).activityStop(this);
    }

}
