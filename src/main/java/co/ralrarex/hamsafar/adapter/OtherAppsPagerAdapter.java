/*
 * A pager adapter over a list of fragments supplied by the caller. The list reference is stored as
 * given, so addNewTab and the caller change the same list.
 */
package co.ralrarex.hamsafar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.ralrarex.hamsafar.base.BaseFragment;

import java.util.ArrayList;

/**
 * One pager page per fragment in the list.
 */
public class OtherAppsPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> mFragments;

    public OtherAppsPagerAdapter(FragmentManager fragmentManager, ArrayList<BaseFragment> fragments) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Appends at the end, so existing pages keep their positions, and tells the pager that the
     * count changed.
     */
    public void addNewTab(BaseFragment fragment) {
        mFragments.add(fragment);
        notifyDataSetChanged();
    }
}
