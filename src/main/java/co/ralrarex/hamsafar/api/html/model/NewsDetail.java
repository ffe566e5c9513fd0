/*
 * Downloads a news page and wraps the cut-out detail markup in a holder. The static method checks
 * connectivity first, then hands the request to HttpClient. Its handler parses the body through
 * NewsDetailParser and reports the result, progress or a failure message to the optional listener.
 * A null listener is allowed on every path.
 */
package co.ralrarex.hamsafar.api.html.model;

import android.content.Context;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.api.HttpClient;
import co.ralrarex.hamsafar.api.html.parser.NewsDetailParser;
import co.ralrarex.hamsafar.api.listeners.onDataDownloadListener;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.ellarix.util.Logg;
import ir.ellarix.util.NetUtil;

import org.apache.http.Header;

public class NewsDetail {

    /**
     * Detail HTML fragment as produced by NewsDetailParser.
     */
    private String detail;

    public static void downloadNewsDetail(final Context context, String url, final onDataDownloadListener listener) {
        if (!NetUtil.isConnected(context)) {
            if (listener != null)
                listener.onFailed(context.getResources().getString(R.string.toast_no_network_access));
            // Without a network no request is made and only onFailed is called.
            return;
        }
        HttpClient.getNewsDetail(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // The body is decoded with the platform default charset before it is cut out by
                // the parser. A page without the cut markers is reported as not found.
                try {
                    NewsDetail data = NewsDetailParser.parse(new String(responseBody));
                    if (listener != null)
                        listener.onSingleObjectDownload(data);
                } catch (Exception e) {
                    Logg.i("Parse News Detail Error : " + e);
                    if (listener != null)
                        listener.onFailed(context.getResources().getString(R.string.toast_news_detail_not_found));
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // The arguments are swapped because the listener takes total bytes first, then
                // written bytes.
                if (listener != null)
                    listener.onProgress(totalSize, bytesWritten);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // HTTP failures report the same not-found message as a parse failure, so the
                // listener cannot tell them apart.
                if (listener != null)
                    listener.onFailed(context.getResources().getString(R.string.toast_news_detail_not_found));
            }
        });
    }

    public NewsDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
