/*
 * Hosts a pager of promoted-app pages with a circle tab strip. onCreateView builds an empty
 * adapter, binds the pager and strip, sets the action bar title, then requests the app list. When
 * the list arrives, each item becomes an OtherAppFragment whose argument bundle carries its title,
 * text, image and url. The strip is then bound again so it reflects the added pages. A failed
 * download shows a toast only while the fragment is still attached to an activity.
 */
package co.ralrarex.hamsafar.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.adapter.OtherAppsPagerAdapter;
import co.ralrarex.hamsafar.base.BaseFragment;
import co.ralrarex.hamsafar.ui.layout.CirclePagerSlidingTabStrip;

import ir.ellarix.ui.widget.ToastView;
import ir.ellarix.util.OtherAppsUtil;
import ir.ellarix.util.model.OtherAppsItem;

import java.util.ArrayList;
import java.util.List;

public class OtherAppFragmentViewPager extends BaseFragment {

    private RelativeLayout mContentView;
    private OtherAppsPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private CirclePagerSlidingTabStrip mCirclePagerSlidingTabStrip;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContentView = (RelativeLayout) inflater.inflate(R.layout.fragment_otherapps_viewpager, null);
        initView();
        setupActionBarTitle();
        showOtherAppsFragment();
        return mContentView;
    }

    private void setupActionBarTitle() {
        setActionBarTitle(R.string.menu_item_other_app);
    }

    private void initView() {
        mViewPager = (ViewPager) mContentView.findViewById(R.id.fragment_otherapps_viewpager_pager);
        mCirclePagerSlidingTabStrip = (CirclePagerSlidingTabStrip) mContentView.findViewById(R.id.fragment_otherapps_viewpager_tab);
        // The adapter starts empty and uses the child fragment manager, since the pages are nested
        // inside this fragment; showOtherAppsFragment adds the pages later.
        mAdapter = new OtherAppsPagerAdapter(getChildFragmentManager(), new ArrayList<BaseFragment>());
        mViewPager.setAdapter(mAdapter);
        // Bound here to the still empty pager, and bound again in the download callback so the
        // indicators match the added pages.
        mCirclePagerSlidingTabStrip.setViewPager(mViewPager);
    }

    /**
     * Must run after initView, because the callback uses mAdapter, mViewPager and the tab strip
     * that initView sets.
     */
    public void showOtherAppsFragment(){
        OtherAppsUtil.getOtherAppsList(mContext, new OtherAppsUtil.OtherAppsDownloadListener() {
            @Override
            public void onFinish(List<OtherAppsItem> pOtherAppsItemList) {
                // The bundle keys must match the ones OtherAppFragment reads in onCreate; an empty
                // list adds no pages but still rebinds the strip.
                for (int i=0 ; i<pOtherAppsItemList.size() ; i++){
                    BaseFragment fragment = new OtherAppFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", pOtherAppsItemList.get(i).getTitle());
                    bundle.putString("text", pOtherAppsItemList.get(i).getText());
                    bundle.putString("image", pOtherAppsItemList.get(i).getImage());
                    bundle.putString("url", pOtherAppsItemList.get(i).getUrl());
                    fragment.setArguments(bundle);
                    mAdapter.addNewTab(fragment);
                    // Targets the last index of the whole list, so the pager ends on the final
                    // page; for example, 3 items give position 2.
                    mViewPager.setCurrentItem(pOtherAppsItemList.size() -1);
                }
                mCirclePagerSlidingTabStrip.setViewPager(mViewPager);
            }

            @Override
            public void onFailed() {
                // Nothing is shown once the user has left the screen.
                if (getActivity() != null)
                    ToastView.makeText(getActivity(), R.string.toast_download_failed, ToastView.STYLE_INFO).Show();
            }
        });
    }
}
