/*
 * Fills the about-app screen. onCreate prepares a SizeUtil from the base fragment's context.
 * onCreateView inflates the layout, looks up and styles its views, then sets the action bar title,
 * the version line and the justified body text. The version line is the localized version word, a
 * space, then the app version name as converted by StringUtil.convertEnNumToFa.
 */
package co.ralrarex.hamsafar.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.base.BaseFragment;

import ir.ellarix.JustifiedTextView;
import ir.ellarix.ui.FontUtil;
import ir.ellarix.util.AppUtil;
import ir.ellarix.util.SizeUtil;
import ir.ellarix.util.StringUtil;

public class AboutAppFragment extends BaseFragment {

    //region fields and variables
    private ViewGroup mContentView;
    private TextView mTvAppName;
    private TextView mTvAppSite;
    private TextView mTvAppVersion;
    private JustifiedTextView mTvText;
    private ImageView mImgAppLogo;
    /**
     * Created in onCreate, which runs before onCreateView, so initViews can already use it to turn
     * dp values into pixels.
     */
    private SizeUtil sizeUtil;
    //endregion

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sizeUtil = new SizeUtil(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied and
        // nothing is attached here. The fragment machinery attaches the returned view.
        mContentView = (ViewGroup) inflater.inflate(R.layout.fragment_about_app, null);
        initViews();

        setActionBarTitle(R.string.menu_item_about_app);
        String txtVersion = StringUtil.convertEnNumToFa(AppUtil.getAppVersionName(mContext));
        mTvAppVersion.setText(mRes.getString(R.string.version) + " " + txtVersion);

        mTvText.setText(mRes.getString(R.string.about_app_text));

        return mContentView;
    }
    //endregion

    //region private methods
    private void initViews() {
        mTvAppName = (TextView) mContentView.findViewById(R.id.fragment_about_jaaachi_tv_app_name);
        mTvAppSite = (TextView) mContentView.findViewById(R.id.fragment_about_jaaachi_tv_app_site);
        mTvAppVersion = (TextView) mContentView.findViewById(R.id.fragment_about_jaaachi_tv_app_version);
        mTvText = (JustifiedTextView) mContentView.findViewById(R.id.fragment_about_jaaachi_tv_text);
        // One shared default typeface is applied to all four text views. The justified view takes
        // it through its own setTypeFace method.
        Typeface defaultTypeface = FontUtil.getInstance().getDefaultFont();
        mTvAppName.setTypeface(defaultTypeface);
        mTvText.setTypeFace(defaultTypeface);
        // The justified body gets 10 dp of padding on every side and 5 dp of line spacing, each
        // converted to pixels by sizeUtil, plus 13 sp text.
        int padding = sizeUtil.getRootPxFromDp(10);
        mTvText.setPadding(padding, padding, padding, padding);
        mTvText.setLineSpace(sizeUtil.getRootPxFromDp(5));
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        mTvAppSite.setTypeface(defaultTypeface);
        mTvAppVersion.setTypeface(defaultTypeface);
    }
    //endregion
}
