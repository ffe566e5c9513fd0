/*
 * Error dialog showing a title and text. Its single button opens the stored link with an
 * ACTION_VIEW intent and then closes the dialog. Every close goes through the overridden dismiss,
 * which notifies the OnErrorDismissListener first.
 */
package co.ralrarex.hamsafar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.dialog.listener.OnErrorDismissListener;

import ir.ellarix.ui.view.BaseTextView;
import ir.ellarix.ui.widget.ToastView;
import ir.ellarix.util.Logg;

public class ErrorDialog extends Dialog implements View.OnClickListener {

    Button mButtonConfirm;
    BaseTextView mTextView_Title;
    BaseTextView mTextView_Text;
    Result mResult;
    String mTitle;
    String mText;
    String mLink;

    OnErrorDismissListener mErrorDismissListener;
    private Context mContext;

    public enum Result {
        Confirm, Cancel
    }

    public ErrorDialog(Context context, String pLink, String pTitle,String pText) {
        super(context, R.style.ThemeDialog);
        mLink = pLink;
        mTitle = pTitle;
        mText = pText;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logg.i("Dialog Shown");
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_error);
        initViews();
    }

    private void initViews() {
        mButtonConfirm = (Button) findViewById(R.id.dialog_error_btn_ok);
        mTextView_Title = (BaseTextView) findViewById(R.id.dialog_error_title);
        mTextView_Text = (BaseTextView) findViewById(R.id.dialog_error_text);
        // Title and text are read when the dialog is first created, so they must be supplied
        // through the constructor.
        mTextView_Title.setText(mTitle);
        mTextView_Text.setText(mText);
        mButtonConfirm.setOnClickListener(this);
        mResult = Result.Cancel;
    }

    @Override
    public void dismiss() {
        // Runs on every close, including a back-key cancel that routes through dismiss. The
        // listener is called without a check, so it must be set before the dialog can close.
        mErrorDismissListener.onDismiss();
        Logg.i("Dialog Dismiss");
        super.dismiss();
    }

    public void setOnDismissListener(OnErrorDismissListener errorDismissListener) {
        this.mErrorDismissListener = errorDismissListener;
    }

    @Override
    public void onClick(View paramV) {
        // The link is opened before dismiss, so the listener fires after the view intent has
        // started or failed.
        goToLink();
        dismiss();
    }
    
    public void goToLink() {
        try{
	     Intent i = new Intent(Intent.ACTION_VIEW);
	     i.setData(Uri.parse(mLink));
	     mContext.startActivity(i);
        }catch(Exception e){
        	ToastView.makeText((Activity) mContext, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062c\u0631\u0627\u06cc \u0628\u0627\u0632\u0627\u0632", ToastView.STYLE_ALERT).Show();
        	e.printStackTrace();
        }
	}
}
