/*
 * Dialog that lists feedback categories. On creation it lays a centered progress view over the
 * content container, loads categories through FeedbackCategory.get, fills the adapter and removes
 * the overlay. Tapping an item passes it to the OnCategoryDialogDismissListener and closes the
 * dialog. A load error shows an alert toast and closes the dialog.
 */
package co.ralrarex.hamsafar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.adapter.FeedBackCategoryDialogAdapter;
import co.ralrarex.hamsafar.dialog.listener.OnCategoryDialogDismissListener;

import ir.ellarix.feedback.FeedbackCategory;
import ir.ellarix.feedback.listener.ListCategoryFeedbackGotListener;
import ir.ellarix.ui.view.BaseTextView;
import ir.ellarix.ui.widget.ToastView;
import ir.ellarix.util.Logg;

import java.util.ArrayList;

public class FeedbackCategotyDialog extends Dialog
		implements AdapterView.OnItemClickListener {

    private Activity mContext;
    private ListView mList;
	FeedBackCategoryDialogAdapter mAdapter;
	OnCategoryDialogDismissListener mCategoryDismissListener;
    private BaseTextView mTvTitle;
	String city_names[];
	FrameLayout mContentContainer;

    public FeedbackCategotyDialog(Activity context) {
        super(context, R.style.ThemeDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feedback_category);
        setCanceledOnTouchOutside(true);
        initField();
        initViews();
    }

    private void initField() {

    }

    private void initViews() {
		mContentContainer = (FrameLayout) findViewById(R.id.dialog_feedback_category_fl_container);
        mTvTitle = (BaseTextView) findViewById(R.id.dialog_feedback_category_tv_title);
		mAdapter = new FeedBackCategoryDialogAdapter(getContext());
        mList = (ListView) findViewById(R.id.dialog_feedback_category_list);
        // The adapter is attached while empty; items arrive only through populateAdapter's success
        // callback.
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
		populateAdapter();
    }

	/**
	 * Builds a full-size container holding a centered progress view.
	 */
	public View createEmptyView(){

		// The root fills its parent, so the centered progress view covers the whole content area.
		LinearLayout ll_conLinearLayout = new LinearLayout(getContext());

		LinearLayout.LayoutParams ll_laLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		ll_conLinearLayout.setLayoutParams(ll_laLayoutParams);


		/////Gravity Property...
		ll_conLinearLayout.setGravity(Gravity.CENTER);

		View progress_container;

		LayoutInflater inflater = LayoutInflater.from(getContext());


		progress_container = inflater.inflate(R.layout.dialog_progress,null);

		FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		progress_container.setLayoutParams(fLayoutParams);

		ll_conLinearLayout.addView(progress_container);

		return ll_conLinearLayout;
	}
	
	private void populateAdapter() {
		Logg.i("Data Loaded; ;) ");
		// Each call builds its own overlay, so the callbacks remove exactly the view added here.
		final View progress = createEmptyView();
		mContentContainer.addView(progress);
		
		FeedbackCategory.get(getContext(), new ListCategoryFeedbackGotListener() {
			
			@Override
			public void onSuccess( ArrayList<FeedbackCategory> pData ) {
			      // Items are appended one at a time and the list is refreshed once. An empty
			      // result still removes the overlay and leaves the dialog open with no rows.
			      for (int i = 0; i < pData.size(); i++) {
			    	  mAdapter.add( pData.get( i ) );
			    	  }
			      mAdapter.notifyDataSetChanged();
				Logg.i("Data Loaded; ;) ");
				mContentContainer.removeView(progress);
			}
			
			@Override
			public void onError( Throwable pT ) {
				ToastView.makeText(mContext, "خطا در دریافت داده ها", ToastView.STYLE_ALERT).Show();
				mContentContainer.removeView(progress);
				// On error the dialog closes without calling the category listener.
				dismiss();
			}
		});
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter directly, which holds items in the order onSuccess
        // received them.
        FeedbackCategory fFeedbackCategory = mAdapter.getItem(position);
        if (mCategoryDismissListener != null) {
            mCategoryDismissListener.onDismiss(fFeedbackCategory);
        }
        // Only an item tap notifies the listener; closing by back key or outside touch gives no
        // callback.
        dismiss();
    }

    /**
     * Overloads Dialog.setOnDismissListener with a different listener type, so the platform
     * dismiss listener is unaffected.
     */
    public void setOnDismissListener(OnCategoryDialogDismissListener pCategoryDismissListener) {
        this.mCategoryDismissListener = pCategoryDismissListener;
    }
	
}
