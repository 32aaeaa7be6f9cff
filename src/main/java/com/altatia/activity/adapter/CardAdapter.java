/*
 * Builds one list row per card object, inflating a row layout only when no recycled view is given
 * and keeping its child views in an ItemViewHolder stored as the view tag. Each bind fills the
 * name and content and starts an asynchronous shop logo load, which CardImageCallback applies only
 * while the row's tag still matches that URL. It also maps the card's type and status strings to
 * labels, icons and a text color.
 */
package com.altatia.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatia.R;
import com.altatia.activity.widget.ItemViewHolder;
import com.altatia.model.CarInfoVo;
import com.altatia.utils.image.ImageLoader;

import java.util.List;

/**
 * Manages the card list.
 * 
 */
public final class CardAdapter extends BaseAdapter {

	private Context context;
	private List<CarInfoVo> cards;

	public CardAdapter(Context context, List<CarInfoVo> cards) {
		this.context = context;
		this.cards = cards;
	}

	/**
	 * This only swaps the list reference. The list view redraws with the new list only after
	 * notifyDataSetChanged, which this method does not call.
	 */
	public final void setCards(List<CarInfoVo> cards) {
		this.cards = cards;
	}

	@Override
	public final int getCount() {
		return cards.size();
	}

	@Override
	public final Object getItem(final int position) {
		return cards.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// Ids are plain positions, so they change when cards are inserted or removed.
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		ItemViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.view_card_list_item, null);
			holder = new ItemViewHolder();
			holder.iconView = (ImageView) view.findViewById(R.id.icon_image);
			holder.badgeView = (ImageView) view.findViewById(R.id.badge_image);
			holder.titleView = (TextView) view.findViewById(R.id.title_label);
			holder.subtitleView = (TextView) view
					.findViewById(R.id.subtitle_label);
			holder.amountView = (TextView) view.findViewById(R.id.amount_label);
			holder.statusView = (TextView) view.findViewById(R.id.status_label);
			holder.dateView = (TextView) view.findViewById(R.id.date_label);
			// Storing the holder lets recycled rows skip the findViewById lookups in the else
			// branch.
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}

		CarInfoVo card = cards.get(position);
		holder.titleView.setText(card.getName());
		holder.amountView.setText(card.getContent());

	    // getShop() must be non-null. The image loads asynchronously into the badge through the
	    // callback, which drops it once the row has been rebound to another card.
	    String url = card.getShop().getLogoUrl();
		// The badge is cleared first so a recycled row does not show the previous card's logo. The
		// URL tag is what CardImageCallback compares against before setting its bitmap.
		holder.badgeView.setImageBitmap(null);
		holder.badgeView.setTag(url);
		ImageLoader.load(url, new CardImageCallback(this, holder, url));
		// Card type
		String typeString = "未知";
		int iconSource = R.drawable.icon_others;
		// getCardType() must be non-null. An unknown type keeps the fallback label and
		// icon_others, and prepaid changes only the label, keeping icon_others.
		if (card.getCardType().equals("coupon")) {
			typeString = "金额";
			iconSource = R.drawable.icon_cash_coupon;
		} else if (card.getCardType().equals("point")) {
			typeString = "积分";
			iconSource = R.drawable.icon_exchange;
		} else if (card.getCardType().equals("prepaid")) {
			typeString = "余额";
		} else if (card.getCardType().equals("discount")) {
			typeString = "折扣";
			iconSource = R.drawable.icon_discount_coupon;
		} else if (card.getCardType().equals("times")) {
			typeString = "次数";
			iconSource = R.drawable.icon_timing_coupon;
		}
		holder.subtitleView.setText(typeString);
		holder.iconView.setBackgroundDrawable(context.getResources()
				.getDrawable(iconSource));
		// Card status
		String statusString = "未知";
		// Only active uses the active color; every other status, known or not, ends with the
		// inactive color. getStatus() must be non-null.
		int color = context.getResources().getColor(R.color.card_status_inactive);
		if (card.getStatus().equals("new")) {
			statusString = "新建";
	        color = context.getResources().getColor(R.color.card_status_inactive);
		} else if (card.getStatus().equals("active")) {
			statusString = "有效";
	        color = context.getResources().getColor(R.color.card_status_active);
		} else if (card.getStatus().equals("blocked")) {
			statusString = "停用";
	        color = context.getResources().getColor(R.color.card_status_inactive);
		} else if (card.getStatus().equals("expired")) {
			statusString = "过期";
	        color = context.getResources().getColor(R.color.card_status_inactive);
		} else if (card.getStatus().equals("invalid")) {
			statusString = "失效";
	        color = context.getResources().getColor(R.color.card_status_inactive);
		}
	
		holder.statusView.setText(statusString);
	    holder.statusView.setTextColor(color);
		holder.dateView.setText(card.getUnit());
		return view;
	}
}
