/*
 * Fills the rows of a feedback category picker with each category's name. The list starts empty
 * and is filled through the ArrayAdapter methods. Rows are inflated from the layout given to the
 * constructor and reused through a holder stored in the view's tag.
 */
package co.ralrarex.hamsafar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.ralrarex.hamsafar.R;

import ir.ellarix.feedback.FeedbackCategory;

import java.util.ArrayList;

public class FeedBackCategoryDialogAdapter extends
		BaseArrayAdapter<FeedbackCategory> {
	public FeedBackCategoryDialogAdapter(Context context) {
		super(context, R.layout.dialog_feedback_category_row,
				new ArrayList<FeedbackCategory>());

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		// The holder is stored under the R.id.view_holder_id key, so a recycled view gets back its
		// looked-up TextView without another findViewById.
		if (convertView == null) {
			view = mInflater.inflate(mResourceid, null);
			holder = new ViewHolder();
			holder.initView(view);
			view.setTag(R.id.view_holder_id, holder);
		} else
			holder = (ViewHolder) view.getTag(R.id.view_holder_id);

		FeedbackCategory rowData = mList.get(position);
		holder.fillView(rowData.getName());

		return view;

	}

	public class ViewHolder {
		TextView textview;

		public void initView(View v) {
			textview = (TextView) v
					.findViewById(R.id.layout_row_category_name);
		};

		public void fillView(String aString) {
			textview.setText(aString);
		}

	}

}
