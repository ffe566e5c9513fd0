/*
 * Shows a feedback conversation as rows. Each row is either a server-style or a user-style bubble,
 * with the message text and a date line. The list starts empty and is filled through the
 * ArrayAdapter methods. getView picks the layout for each row. ViewHolder looks up the two text
 * views and writes the text plus a relative time and a Persian calendar date.
 */
package co.ralrarex.hamsafar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import co.ralrarex.hamsafar.R;

import ir.ellarix.feedback.Announce;
import ir.ellarix.feedback.Conversation;
import ir.ellarix.feedback.Feedback;
import ir.ellarix.persiandate.PersianCalendar;
import ir.ellarix.ui.view.BaseTextView;
import ir.ellarix.util.StringUtil;

import java.util.ArrayList;
import java.util.TimeZone;

public class ConversationItemAdapter extends BaseArrayAdapter<Conversation> {

	public ConversationItemAdapter(Context context) {
		super(context, R.layout.layout_item_conversation_user,
				new ArrayList<Conversation>());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so a recycled row of
		// the other layout is never reused.
		View view = null;
		Conversation conversation = mList.get(position);
		ViewHolder holder;
		// announcements and server replies (feedback type 2) use the server layout
		if((conversation instanceof Announce || (conversation instanceof Feedback && ((Feedback)conversation).getType() == 2)))
			view = mInflater.inflate(R.layout.layout_item_conversation_server, null);
		else
			view = mInflater.inflate(R.layout.layout_item_conversation_user, null);
		
		holder = new ViewHolder();
		holder.initView(view);
		holder.fillView(conversation);
		return view;
	}
	/**
	 * Returns the default single view type; rows still get the right layout because getView
	 * inflates a fresh view each time.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	public class ViewHolder {
		BaseTextView mTextViewText;
		BaseTextView mTextViewDate;

		public void initView(View v) {
			mTextViewText = (BaseTextView) v
					.findViewById(R.id.layout_item_conversation_tv_text);
			mTextViewDate = (BaseTextView) v
					.findViewById(R.id.layout_item_conversation_tv_date);
		};

		public void fillView(Conversation conversation) {
			mTextViewText.setText(conversation.getText());
			// The calendar is set to the device's default time zone, so the long date follows
			// local time rather than the calendar's own default.
			PersianCalendar fPersianCalendar = new PersianCalendar();
			fPersianCalendar.setTimeZone(TimeZone.getDefault());
			// The stored timestamp is treated as seconds: multiplying by 1000L gives milliseconds
			// in long arithmetic, e.g. 1,500,000,000 becomes 1,500,000,000,000.
			fPersianCalendar
					.setTimeInMillis(conversation.getTimestamp() * 1000L);
			mTextViewDate.setText(StringUtil.getWellFormPassedTime(conversation
					.getTimestamp() * 1000L)
					+ "\n"
					+ fPersianCalendar.getPersianLongDate());
		}

	}

}
