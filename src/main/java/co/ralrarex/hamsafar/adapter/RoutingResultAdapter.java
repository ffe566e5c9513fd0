/*
 * Shows a route as numbered legs. Each Distance row shows origin, destination, distance in km,
 * road type and a 1-based row number. getView reuses rows through a tagged ViewHolder and fills
 * them from getItem. It then colors the first row's origin and the last row's destination red.
 */
package co.ralrarex.hamsafar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.api.xml.model.Distance;

import ir.ellarix.util.StringUtil;

import java.util.ArrayList;

public class RoutingResultAdapter extends BaseArrayAdapter<Distance> {

	ListView mListView;
	
	public RoutingResultAdapter(Context context, ArrayList<Distance> list, ListView listView) {
		super(context, R.layout.layout_item_route, list);
		mListView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.layout_item_route, null);
			holder = new ViewHolder(view);
			view.setTag(R.id.view_holder_id, holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag(R.id.view_holder_id);
		}
		
		// The row number is position+1, so position 0 shows 1.
		holder.fillData(position, getItem(position));
		// highlight the route's first origin and final destination
		if (position == 0) {
			holder.mTextViewOrigin.setTextColor(Color.RED);
			holder.mTextViewDest.setTextColor(Color.BLACK);
		}
		else if (position == this.getCount()-1) { 
			holder.mTextViewOrigin.setTextColor(Color.BLACK);
			holder.mTextViewDest.setTextColor(Color.RED);
		}
		else {
			holder.mTextViewOrigin.setTextColor(Color.BLACK);
			holder.mTextViewDest.setTextColor(Color.BLACK);
		}			
		return view;
	}

	public class ViewHolder {
		TextView mTextViewDest;
		TextView mTextViewOrigin;
		TextView mTextViewDistance;
		TextView mTextViewType;
		private TextView mTextViewRow;

		public ViewHolder(View v) {
			initView(v);
		}

		public void fillData(int position, Distance item) {
			mTextViewOrigin.setText(item.getOrigin());
			mTextViewDest.setText(item.getDestination());
			// getFar() is shown as is, with " km" appended and no unit conversion.
			mTextViewDistance.setText(item.getFar() + " km");
			mTextViewType.setText(item.getRoadType());
			String positionString = StringUtil.convertEnNumToFa((position+1)+"");
			mTextViewRow.setText(positionString);
		}

		private void initView(View v) {
			mTextViewOrigin = (TextView) v
					.findViewById(R.id.layout_item_route_tv_origin_city_name);
			mTextViewDest = (TextView) v
					.findViewById(R.id.layout_item_route_tv_des_city_name);
			mTextViewDistance = (TextView) v
					.findViewById(R.id.layout_item_route_tv_distance);
			mTextViewType = (TextView) v
					.findViewById(R.id.layout_item_route_tv_type);
			mTextViewRow = (TextView) v
					.findViewById(R.id.layout_item_route_tv_row_number);
		}
	}
}
