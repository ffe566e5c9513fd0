/*
 * Base fragment that caches the host activity and its resources in onCreate, keeps a title it can
 * push to the support action bar, and reports its class name to analytics while started.
 */
package co.ralrarex.hamsafar.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;

import ir.ellarix.util.AnalyticsUtil;

public class BaseFragment extends Fragment {

    protected Context mContext;
    protected Resources mRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTitle(int), getLayoutInflater and onStart use mContext, so they depend on this having
        // run.
        mContext = getActivity();
        mRes = mContext.getResources();
    }

    protected ActionBar getActionBar() {
        // The host must be an ActionBarActivity, or this cast throws; getBaseActivity returns null
        // instead.
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    protected BaseActivity getBaseActivity() {
        return (getActivity() instanceof BaseActivity) ? (BaseActivity) getActivity() : null;
    }
    
    
    private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setTitle(int resTitle) {
        this.mTitle = mContext.getString(resTitle);
    }

    protected void setActionBarTitle() {
        getActionBar().setTitle(mTitle);
    }
    
    protected void setActionBarTitle(int resTitle) {
        setTitle(resTitle);
        getActionBar().setTitle(mTitle);
    }
    
    public LayoutInflater getLayoutInflater() {
    	return LayoutInflater.from(mContext);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	// The page name is the runtime subclass's simple name; onStop clears it by sending null.
    	AnalyticsUtil.sendPageName(mContext, getClass().getSimpleName());
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	AnalyticsUtil.sendPageName(mContext, null);
    }
}
