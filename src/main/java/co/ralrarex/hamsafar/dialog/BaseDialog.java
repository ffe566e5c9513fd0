/*
 * Dialog base that removes the title bar, closes on outside touch, and keeps context, resources
 * and a SizeUtil for subclasses, plus a listener whose argument each subclass chooses.
 */
package co.ralrarex.hamsafar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Window;

import ir.ellarix.util.SizeUtil;

public class BaseDialog extends Dialog {

	protected Context mContext;
	protected Resources res;
	protected SizeUtil sizeUtil;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		mContext = context;
		sizeUtil = new SizeUtil(mContext);
		res = mContext.getResources();
	}

	protected OnDismissListener onDismissListener = null;

	/**
	 * Overloads Dialog.setOnDismissListener rather than overriding it, so the platform never calls
	 * this listener.
	 */
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public interface OnDismissListener {
		public void onDismiss(Object o);
	}
}
