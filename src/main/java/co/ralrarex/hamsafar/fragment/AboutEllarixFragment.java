/*
 * Shows a static about screen. onCreateView inflates its layout, builds a SizeUtil, finds and
 * styles three text views, and sets the action bar title. The third view is a JustifiedTextView
 * whose text comes from a string resource. It gets the same padding, line spacing and text size as
 * the about-app body.
 */
package co.ralrarex.hamsafar.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.base.BaseFragment;

import ir.ellarix.JustifiedTextView;
import ir.ellarix.ui.FontUtil;
import ir.ellarix.util.SizeUtil;

public class AboutEllarixFragment extends BaseFragment {

    //region fields and variables
    private ViewGroup mContentView;
    private TextView mTvEllarix1;
    private TextView mTvEllarix2;
    private JustifiedTextView mTvEllarix3;
    private SizeUtil sizeUtil;
    //endregion

    //region Lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so nothing is attached here; the returned view is attached
        // by the fragment machinery.
        mContentView = (ViewGroup) inflater.inflate(R.layout.fragment_about_ellarix, null);
        // Created here rather than in onCreate, and it must exist before initViews converts dp to
        // pixels with it.
        sizeUtil = new SizeUtil(mContext);
        initViews();

        setupActionBarTitle();

        return mContentView;
    }
    //endregion

    //region private methods
    private void setupActionBarTitle(){
        setActionBarTitle(R.string.menu_item_about_us);
    }

    private void initViews() {
        mTvEllarix1 = (TextView) mContentView.findViewById(R.id.activity_about_us_tv_ellarix_1);
        mTvEllarix2 = (TextView) mContentView.findViewById(R.id.activity_about_us_tv_ellarix_2);
        mTvEllarix3 = (JustifiedTextView) mContentView.findViewById(R.id.activity_about_us_tv_ellarix_3);
        // The first two are plain TextViews styled with setTypeface. The justified view uses its
        // own setTypeFace and receives its text in code rather than from the layout.
        Typeface defaultTypeface = FontUtil.getInstance().getDefaultFont();
        mTvEllarix1.setTypeface(defaultTypeface);
        mTvEllarix2.setTypeface(defaultTypeface);
        mTvEllarix3.setTypeFace(defaultTypeface);
        mTvEllarix3.setText(mRes.getString(R.string.ellarix_desc));

        // 10 dp of padding and 5 dp of line spacing, converted to pixels for this screen, then 13
        // sp text.
        int padding = sizeUtil.getRootPxFromDp(10);
        mTvEllarix3.setPadding(padding, padding, padding, padding);
        mTvEllarix3.setLineSpace(sizeUtil.getRootPxFromDp(5));
        mTvEllarix3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

    }
    //endregion
}
