/*
 * Shows a string array in a list or spinner using one roundish spinner item layout. That layout's
 * root must be a TextView, because getView casts the whole view to it. Recycled views are reused
 * and only their text is reset.
 */
package com.altatia.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altatia.R;

public final class StringArrayAdapter extends BaseAdapter {

	private Context context;
	private String[] items;

	public StringArrayAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.length;
	}

	@Override
	public final Object getItem(final int position) {
		return items[position];
	}

	@Override
	public final long getItemId(final int position) {
		// Ids are plain array positions.
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.view_roundish_spinner_item, null);
		}
		((TextView) view).setText(items[position]);
		return view;
	}
}
