/*
 * Shows a dimmed, title-less dialog holding a ProgressWheel, which callers move by passing byte
 * counts to setProgress as a download runs. The cancel flag chosen at construction is applied in
 * onCreate and checked again on the back key. When the back key dismisses the dialog, it first
 * reports true to the registered OnProgressDismissListener.
 */
package co.ralrarex.hamsafar.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.dialog.listener.OnProgressDismissListener;

import ir.ellarix.ui.widget.ProgressWheel;

/**
 * Blocking dialog that shows a ProgressWheel. Unless it was made not cancelable, the back key
 * dismisses it and notifies an OnProgressDismissListener.
 */
public class ProgressDialog extends Dialog {

    /**
     * Set through setOnDismissListener. Only the back-key path through doDissmis calls it, so a
     * plain dismiss() from code does not notify it.
     */
    OnProgressDismissListener mOnLoadingDismissListener;
    ListView mList;
    ProgressWheel mProgressWheel;

    String[] city_names;


    /**
     * The one-argument constructor leaves this true. It must not be null, because onCreate and
     * onKeyDown unbox it.
     */
    Boolean mIsCancelable = true;
    public ProgressDialog(Context context) {
        super(context, R.style.ThemeDialog);
    }

    public ProgressDialog(Context context, Boolean isCancelable) {
        super(context, R.style.ThemeDialog);
        mIsCancelable = isCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);

        initProgressWheel();
        setCancelable(mIsCancelable);

        configDialog();
        initField();
        initViews();
    }

    private void initProgressWheel(){
        mProgressWheel = (ProgressWheel) findViewById(R.id.dialog_progress_progresswheel);


    }

    @SuppressLint("NewApi")
    private void configDialog(){
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Darkens what lies behind the dialog: 0 would leave it undimmed and 1 would make it
        // black.
        wlp.dimAmount = 0.4f;
        getWindow().setAttributes(wlp);
    }

    private void initField() {
    }

    private void initViews() {

    }

    void doDissmis() {
        // The listener runs before dismiss(), so it still sees the dialog as showing.
        if (mOnLoadingDismissListener != null) mOnLoadingDismissListener.onDismiss(true);
        dismiss();
    }

    //region Listeners
    public void setOnDismissListener(OnProgressDismissListener pOnProgressDismissListener) {
        // This overloads rather than overrides Dialog's setOnDismissListener, because the
        // parameter type differs. A later call replaces the earlier listener.
        mOnLoadingDismissListener = pOnProgressDismissListener;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsCancelable) {
            doDissmis();
        }

        // Every key, back included, still goes on to Dialog's own handling after doDissmis has
        // run.
        return super.onKeyDown(keyCode, event);
    }

    public void setProgress(int totalBytes, int writtenBytes){
        // Maps bytes onto 0 to 360 degrees: 500 of 1000 bytes gives 180. totalBytes must be
        // non-zero; the product is taken in long so large downloads do not overflow.
        mProgressWheel.setProgress((int) ((long) writtenBytes * 360 / (totalBytes)));
    }
    //endregion
}
