/*
 * Holds a news title with its link, and downloads the news list. downloadNewsList checks
 * connectivity, requests the page through HttpClient, parses the body with NewsTitleParser and
 * passes the list, progress or a failure message to the listener. Every failure path ends in
 * onFailed with a message from the string resources: no network, a failed request or a parse
 * exception.
 */
package co.ralrarex.hamsafar.api.html.model;

import android.content.Context;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.api.HttpClient;
import co.ralrarex.hamsafar.api.html.parser.NewsTitleParser;
import co.ralrarex.hamsafar.api.listeners.onDataDownloadListener;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.ellarix.util.Logg;
import ir.ellarix.util.NetUtil;

import java.util.List;

import org.apache.http.Header;

/**
 * A news title and the link of its page, relative to Urls.BASE_URL.
 */
public class News {

    private String link;
    private String title;

    /**
     * Fetches the news list page and passes the parsed titles to the listener, which may be null.
     */
    public static void downloadNewsList(final Context context, final onDataDownloadListener listener) {
        // Offline, no request is made at all. The listener only hears onFailed with the no-network
        // message.
        if (!NetUtil.isConnected(context)) {
            if (listener != null)
                listener.onFailed(context.getResources().getString(R.string.toast_no_network_access));
            return;
        }
        HttpClient.getNewsList(context, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                try {
                    // new String(byte[]) decodes the body with the platform's default charset.
                    List<News> news = NewsTitleParser.parse(new String(responseBody));
                    if (listener != null)
                        listener.onListDownload(news);
                } catch (Exception e) {
                    Logg.i("Parse News Error : " + e);
                    if (listener != null)
                        listener.onFailed(context.getResources().getString(R.string.toast_download_failed));
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                if (listener != null)
                    listener.onProgress(totalSize, bytesWritten);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                if (listener != null)
                    listener.onFailed(context.getResources().getString(R.string.toast_download_failed));
            }
        });
    }

    public News(String link, String title) {
        this.link = link;
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
