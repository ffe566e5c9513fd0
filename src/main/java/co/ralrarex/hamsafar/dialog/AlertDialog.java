/*
 * Two-button confirmation dialog with a message, built on BaseDialog. Pressing either button
 * dismisses it and reports the choice to the BaseDialog listener as a Boolean: true for the send
 * button, false for cancel.
 */
package co.ralrarex.hamsafar.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.ralrarex.hamsafar.R;

import ir.ellarix.ui.FontUtil;

public class AlertDialog extends BaseDialog implements View.OnClickListener {

    protected Button mBtnCancel, mBtnSend;
    protected TextView mTvText;

    public AlertDialog(Context context) {
        super(context, R.style.ThemeDialog);
        // The layout must be set before initViews, since findViewById returns null until the
        // layout exists.
        setContentView(R.layout.dialog_alert);
        initViews();
        // A subclass that overrides onClick receives these clicks instead, because this is the
        // runtime object.
        mBtnCancel.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
    }

    public void setText(int textResId) {
        mTvText.setText(res.getString(textResId));
    }

    public void setStringText(String text) {
        mTvText.setText(text);
    }

    private void initViews() {
        mBtnCancel = (Button) findViewById(R.id.dialog_alert_btn_cancel);
        mBtnSend = (Button) findViewById(R.id.dialog_alert_btn_send);
        mTvText = (TextView) findViewById(R.id.dialog_alert_tv_text);
        mBtnCancel.setTypeface(FontUtil.getInstance().getDefaultFont());
        mBtnSend.setTypeface(FontUtil.getInstance().getDefaultFont());
        mTvText.setTypeface(FontUtil.getInstance().getDefaultFont());
        // Text size is fixed at 13sp, whatever the layout sets.
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the listener runs after the dialog has closed; closing by back key
        // or outside touch never reaches the listener.
        dismiss();
        switch (v.getId()) {
            case R.id.dialog_alert_btn_cancel:
                if (onDismissListener != null)
                    onDismissListener.onDismiss(false);
                break;
            case R.id.dialog_alert_btn_send:
                if (onDismissListener != null)
                    onDismissListener.onDismiss(true);
                break;
            default:
                break;
        }
    }

    public void setSubmitText(int textResId) {
        mBtnSend.setText(textResId);
    }

    public void setCancelText(int textResId) {
        mBtnCancel.setText(textResId);
    }

    public void setCancelVisibility(int visibility) {
        mBtnCancel.setVisibility(visibility);
    }
}
