/*
 * Callback base with empty defaults, so a subclass overrides only the callbacks it needs.
 * onProgress takes total bytes before written bytes.
 */
package co.ralrarex.hamsafar.api.listeners;

import java.util.List;

public abstract class onDataDownloadListener {
    public void onListDownload(List<?> list) {
    }

    public void onSingleObjectDownload(Object object) {
    }

    public void onFailed(String error) {
    }

    public void onProgress(int totalBytes, int writtenBytes) {
    }
}
