/*
 * Fills record list rows from card item objects, reusing recycled rows through a RecordHolder kept
 * in the view tag. Each row shows a 1-based number, the item name and its creation time formatted
 * with UpdateTimeUtils.dateFormat, on alternating background colors.
 */
package com.altatia.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altatia.R;
import com.altatia.model.CardItemVo;
import com.altatia.utils.UpdateTimeUtils;

import java.util.List;

public final class RecordAdapter extends BaseAdapter {

	private Context context;
	private List<CardItemVo> records;

	public RecordAdapter(Context context, List<CardItemVo> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public final int getCount() {
		// records must be non-null. The adapter reads the caller's list directly, so it is not
		// copied.
		return records.size();
	}

	@Override
	public final Object getItem(final int position) {
		return records.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		RecordHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.view_record_list_item, null);
			holder = new RecordHolder();
			holder.numberView = (TextView) view
					.findViewById(R.id.number_label);
			holder.nameView = (TextView) view.findViewById(R.id.name_label);
			holder.dateView = (TextView) view.findViewById(R.id.date_label);
			view.setTag(holder);
		} else {
			holder = (RecordHolder) view.getTag();
		}

		CardItemVo item = records.get(position);
		// Numbers start at 1: position 0 shows "1" and position 4 shows "5".
		holder.numberView.setText(String.valueOf(position + 1));
		holder.nameView.setText(item.getName());
		// getCreateTimeTicks() must be non-null, because longValue() is called on it.
		String date = UpdateTimeUtils.formatTime(UpdateTimeUtils.dateFormat,
				item.getCreateTimeTicks().longValue());
		holder.dateView.setText(date);

		// Background color
		if (position % 2 == 0) {
			// Even positions (the first and third rows) get light_white and odd ones get white.
			// Both branches set a color so a recycled row never keeps its old shade.
			view.setBackgroundColor(context.getResources().getColor(
					R.color.light_white));
		} else {
			view.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}

		return view;
	}
}
