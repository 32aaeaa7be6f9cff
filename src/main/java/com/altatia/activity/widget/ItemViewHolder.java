/*
 * Public fields grouping the image and text views of one item, filled and read by other classes.
 */
package com.altatia.activity.widget;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder
{
	public ImageView iconView;
	public TextView titleView;
	public ImageView badgeView;

	public TextView subtitleView;
	public TextView amountView;
	public TextView statusView;

	public TextView dateView;
}
