/*
 * Shows one news item's HTML in a WebView. getInstance stores the URL in the fragment's arguments.
 * Each time the view is created, the WebView is configured, a ProgressDialog is shown, and
 * NewsDetail downloads the item, with byte progress driving the wheel. On success the detail HTML
 * is loaded and the dialog closed. On failure the dialog closes and the message shows as an alert
 * toast.
 */
package co.ralrarex.hamsafar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.api.html.model.NewsDetail;
import co.ralrarex.hamsafar.api.listeners.onDataDownloadListener;
import co.ralrarex.hamsafar.base.BaseFragment;
import co.ralrarex.hamsafar.dialog.ProgressDialog;

import ir.ellarix.ui.widget.ToastView;

public class NewsDetailFragment extends BaseFragment{
    private View mContentView;
    private WebView mWebView;
    /**
     * Static field shared by every instance: the URL of the last getInstance call. Each fragment
     * downloads the URL kept in its own arguments, which outlive the process.
     */
    public static String baseUrlContent = "";

    public static NewsDetailFragment getInstance(String urlContent){
        baseUrlContent = urlContent;
        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        // The key "url" must match the one initView reads back.
        bundle.putString("url", urlContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_news_detail, null);
        initView();
        return mContentView;
    }

    private void initView() {
        configWebView();
        // Runs on every onCreateView, for example when returning from the back stack, so the item
        // is downloaded again each time.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.show();

        NewsDetail.downloadNewsDetail(mContext, getArguments().getString("url"), new onDataDownloadListener() {
            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                progressDialog.dismiss();
                // getActivity() is null if the fragment has already detached when the failure
                // arrives; then nothing is shown.
                if (getActivity() != null)
                    ToastView.makeText(getActivity(), message, ToastView.STYLE_ALERT).Show();
            }

            @Override
            public void onProgress(int totalBytes, int writtenBytes) {
                super.onProgress(totalBytes, writtenBytes);
                progressDialog.setProgress(totalBytes, writtenBytes);
            }

            @Override
            public void onSingleObjectDownload(Object object) {
                // The listener hands over an Object, and this cast expects downloadNewsDetail to
                // deliver a NewsDetail.
                NewsDetail newsDetail = (NewsDetail) object;
                showContent(newsDetail.getDetail());
                progressDialog.dismiss();
            }
        });
    }

    private void configWebView() {
        mWebView = (WebView) mContentView.findViewById(R.id.fragment_news_detail_webview);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);

        // Starts at 25 percent scale. With the wide viewport on, pages laid out wider than the
        // screen fit it and can be enlarged with the built-in zoom controls.
        mWebView.setInitialScale(25);
    }

    private void showContent(String content){
        // With a null base URL the content loads as about:blank, so relative links and images in
        // the HTML are not resolved against any site.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

}
