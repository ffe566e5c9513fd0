/*
 * Base class for the app's list adapters. It keeps the context, row layout id and backing list,
 * and gets a LayoutInflater from the context, so subclasses can inflate rows in getView without
 * looking one up.
 */
package co.ralrarex.hamsafar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

//Adapter Pattern
public class BaseArrayAdapter<T> extends ArrayAdapter<T>{
	protected int mResourceid;
	public Context mContext;
	public ArrayList<T> mList;
	protected LayoutInflater mInflater;
		
	public BaseArrayAdapter(Context context, int resource, ArrayList<T> list) {
		super(context, resource, list);
		mContext = context;
		mResourceid = resource;
		mList = list;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	
}
