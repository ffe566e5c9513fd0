/*
 * Lists news items. onCreateView builds an empty NewsAdapter on the ListView, then starts
 * News.downloadNewsList behind a ProgressDialog. Downloaded items are appended to the adapter. A
 * failure closes the dialog and shows the message as an alert toast. Tapping a row builds a
 * NewsDetailFragment for that item's link and, when hosted by NewsActivity, hands it over with
 * slide animations.
 */
package co.ralrarex.hamsafar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.activity.NewsActivity;
import co.ralrarex.hamsafar.adapter.NewsAdapter;
import co.ralrarex.hamsafar.api.html.model.News;
import co.ralrarex.hamsafar.api.listeners.onDataDownloadListener;
import co.ralrarex.hamsafar.base.BaseFragment;
import co.ralrarex.hamsafar.dialog.ProgressDialog;

import ir.ellarix.ui.widget.ToastView;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private View mContentView;
    ListView mListView;
    private List<News> mNewsList;
    private NewsAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_news_list, null);
        initView();
        // initView must run first so that mAdapter exists when the download callback adds items.
        populateListView();
        return mContentView;
    }

    private void populateListView() {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.show();

        News.downloadNewsList(mContext, new onDataDownloadListener() {
            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                progressDialog.dismiss();
                // mContext must be an Activity here, or the cast throws ClassCastException.
                ToastView.makeText((Activity) mContext, message, ToastView.STYLE_ALERT).Show();
            }

            @Override
            public void onProgress(int totalBytes, int writtenBytes) {
                super.onProgress(totalBytes, writtenBytes);
                progressDialog.setProgress(totalBytes, writtenBytes);
            }

            @Override
            public void onListDownload(List<?> list) {
                progressDialog.dismiss();
                // Unchecked cast: the listener passes List<?>, which is expected to hold News
                // items.
                mNewsList = (List<News>) list;
                // Appends after anything already in the adapter. Each onCreateView builds a new
                // empty adapter, so a repeated download does not double the rows.
                for (int i = 0; i < mNewsList.size(); i++) {
                    mAdapter.add(mNewsList.get(i));
                }
                super.onListDownload(list);
            }
        });

    }

    private void initView() {
        mListView = (ListView) mContentView.findViewById(R.id.fragment_news_list_listview);
        // Each view creation starts from a new empty list.
        mAdapter = new NewsAdapter(getActivity(), new ArrayList<News>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes the adapter, which holds the downloaded items in the order they
        // arrived.
        News selected = mAdapter.getItem(position);
        showNewsDetail(selected.getLink());
    }

    private void showNewsDetail(String subLink) {

        // This puts the URL that the new detail fragment will read in its arguments.
        NewsDetailFragment detailFragment = NewsDetailFragment.getInstance(subLink);

        // Outside NewsActivity the detail fragment is created but never shown.
        if (getActivity() instanceof NewsActivity) {
            ((NewsActivity) getActivity()).addFragmentWithAnimationWithBack(detailFragment, R.anim.slide_left, R.anim.slide_right);
        }
    }

}
