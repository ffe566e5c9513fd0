/*
 * Notice dialog for a manager message, built on AlertDialog with the cancel button hidden. Its
 * text is a system or new-version heading followed by the changelogs. Its only button appears when
 * a download link exists and opens that link through a chooser.
 */
package co.ralrarex.hamsafar.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import co.ralrarex.hamsafar.R;

import ir.ellarix.shenasa.ManagerNotifyItem;

public class ManagerNotifyDialog extends AlertDialog implements View.OnClickListener {

    private String link;

    public ManagerNotifyDialog(Context context, ManagerNotifyItem item) {
        super(context);
        link = item.getDownloadLink();
        // The literal string "null" counts as a missing link, just like null or empty.
        if (item.getDownloadLink() == null || item.getDownloadLink().length() == 0 || item.getDownloadLink().equals("null")) {
            mBtnSend.setVisibility(View.GONE);
        } else {
            mBtnSend.setOnClickListener(this);
        }
        if (item.isSystemMessage()) {
            mTvText.setText(res.getString(R.string.manager_notify_title));
            mBtnSend.setText(res.getString(R.string.manager_notify_btn_touch));
        } else {
            // For example, version name 2.1 gives the heading followed by "(2.1)"; the next
            // statement appends a blank line and the changelogs.
            mTvText.setText(res.getString(R.string.manager_notify_new_ver_title) + "("
                    + item.getVersionName() + ")");
            mBtnSend.setText(res.getString(R.string.manager_notify_btn_download));
        }
        mTvText.setText(mTvText.getText() + "\n\n" + item.getChangelogs());
        mBtnCancel.setVisibility(View.GONE);
        mBtnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.dialog_alert_btn_send:
                Intent intentLink = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                mContext.startActivity(Intent.createChooser(intentLink, ""));
                break;
            default:
                break;
        }
    }

}
