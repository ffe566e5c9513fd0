/*
 * Lists news titles in alternating row colors. getView reuses rows through a tagged ViewHolder and
 * sets the row background by position parity. fillData writes the title after
 * StringUtil.convertEnNumToFa and tags the title view with its News item.
 */
package co.ralrarex.hamsafar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.api.html.model.News;

import ir.ellarix.util.StringUtil;

import java.util.ArrayList;

public class NewsAdapter extends BaseArrayAdapter<News> {
	
	public NewsAdapter(Context context, ArrayList<News> list) {
		super(context, R.layout.layout_item_news, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.layout_item_news, null);
			holder = new ViewHolder(view);
			view.setTag(R.id.view_holder_id, holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag(R.id.view_holder_id);
		}
		// Set on every call because a recycled view keeps its old color; position 0 and 2 get
		// balloon_row_bg_1, positions 1 and 3 get balloon_row_bg_2.
		if (position %2 == 0)
			view.setBackgroundColor(mContext.getResources().getColor(R.color.balloon_row_bg_1));
		else
			view.setBackgroundColor(mContext.getResources().getColor(R.color.balloon_row_bg_2));
		
		holder.mTextViewTitle.setBackgroundResource(R.drawable.list_item_selector);
		
		holder.fillData(getItem(position));
		return view;
	}

	public class ViewHolder {
		TextView mTextViewTitle;

		public ViewHolder(View v) {
			initView(v);
		}

		public void fillData(News item) {
			String title = StringUtil.convertEnNumToFa(item.getTitle());
			mTextViewTitle.setText(title);
			// Whatever reads this view's tag gets the News object behind the row.
			mTextViewTitle.setTag(item);

		}

		private void initView(View v) {
			mTextViewTitle = (TextView) v.findViewById(R.id.layout_item_news_title);

		}
	}
}
