/*
 * Builds the rows of the left navigation drawer. Each LeftMenuItem carries a string resource id
 * and an icon resource id. getView reuses convertView when it is given and keeps a ViewHolder in
 * the view's tag. fillData then resolves both resources into the title and icon for the row at
 * that position.
 */
package co.ralrarex.hamsafar.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.model.entity.LeftMenuItem;

import java.util.ArrayList;

public class LeftMenuAdapter extends BaseArrayAdapter<LeftMenuItem> {

	public LeftMenuAdapter(Context context, int resource,
			ArrayList<LeftMenuItem> list) {
		super(context, resource, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.layout_item_left_navigation_drawer, null);
			holder = new ViewHolder(view);
			view.setTag(R.id.view_holder_id, holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag(R.id.view_holder_id);
		}
		// Runs for new and recycled rows alike, so a reused view always shows the current item's
		// title and icon.
		holder.fillData(getItem(position));
		return view;
	}

	public class ViewHolder {
		ImageView mImageView_Icon;
		TextView mTextView_Title;

		public ViewHolder(View v) {
			initView(v);
		}

		/**
		 * The item holds only resource ids, so the title is looked up through the adapter's
		 * context each time a row is bound.
		 */
		public void fillData(LeftMenuItem item) {
			Resources res = mContext.getResources();
			String title = res.getString(item.getTextResId());
			mTextView_Title.setText(title);
			mImageView_Icon.setImageResource(item.getIconResId());

		}

		private void initView(View v) {
			mTextView_Title = (TextView) v
					.findViewById(R.id.layout_item_left_navigation_drawer_textview_title);
			mImageView_Icon = (ImageView) v
					.findViewById(R.id.layout_item_left_navigation_drawer_imageview_icon);

		}
	}
}
