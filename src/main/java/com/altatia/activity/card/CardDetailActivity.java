/*
 * Shows the full details of a card passed in the serializable extra "card". onCreate maps its
 * status code to a label, formats four dates, and fills the summary, description, remark and note
 * views from string resources chosen by card type. Coupon and times cards pick one of two
 * description formats, depending on whether an invalid date is present. Prepaid and times cards
 * hide the remark block, while coupon, discount and point cards pass the rules text to bindRemark.
 * onClick closes the page or opens the consumption history for the card's QR code.
 */
package com.altatia.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.R;
import com.altatia.model.CarInfoVo;
import com.altatia.utils.ActivityUtils;
import com.altatia.utils.UpdateTimeUtils;

public class CardDetailActivity extends AbstractActivity implements View.OnClickListener {
	private CarInfoVo card;
	private TextView summaryView;
	private TextView descView;
	private TextView expireView;
	private TextView noteView;

	/**
	 * A null, empty or whitespace-only remark hides both the info layout and the remark text.
	 * Otherwise the remark is formatted into the verification_code string.
	 */
	private void bindRemark(String remark) {
		if (remark == null || remark.trim().length() <= 0) {
			findViewById(R.id.infoTextLayout).setVisibility(View.GONE);
			expireView.setVisibility(View.GONE);
		} else {
			String payDetailText = getString(R.string.verification_code, remark);
			expireView.setText(payDetailText);
		}
	}

	@Override
	public void onClick(View v) {

		// cardImage closes the page; the title action button opens the consumption history and requires
		// login.
		switch (v.getId()) {
		case R.id.cardImage:
			// 退回上页
			finish();
			break;
		case R.id.gsm_base_btnTitleAction:
			// 跳转到交易记录
			Intent intent = new Intent();
			intent.putExtra("QRCode", card.getQrCode());
			ActivityUtils.startActivityRequiringLogin(this, ConsumeActivity.class, intent);
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_card_detail);
		actionButton.setText("消费记录");
		actionButton.setOnClickListener(this);
		actionButton.setVisibility(View.VISIBLE);
		summaryView = (TextView) findViewById(R.id.cardContentText);
		descView = (TextView) findViewById(R.id.infoText);
		expireView = (TextView) findViewById(R.id.infoTextDesc);
		noteView = (TextView) findViewById(R.id.cardDesc);
		findViewById(R.id.cardImage).setOnClickListener(this);
		// The extra must be present, since card is dereferenced on the next line.
		card = (CarInfoVo) getIntent().getSerializableExtra("card");
		titleView.setText(card.getName());
		// vaildDate comes from the invalid-date ticks and expireDate from the expired-date ticks.
		// They are separate fields, and only expireDate goes into the summary.
		String vaildDate = UpdateTimeUtils.formatTime(UpdateTimeUtils.dateFormat, card.getInvalidDateTicks());
		String startDate = UpdateTimeUtils.formatTime(UpdateTimeUtils.dateFormat, card.getStartDateTicks());
		String createdDate = UpdateTimeUtils.formatTime(UpdateTimeUtils.dateFormat, card.getRegistTimeTicks());
		String expireDate = UpdateTimeUtils.formatTime(UpdateTimeUtils.dateFormat, card.getExpiredDateTicks());
		// Passed as the last format argument of every summary string.
		long duration = card.getDuration();
		String status = "";
		// Any code other than the five listed, including one in different case, shows 未知. A null
		// status throws here.
		if (card.getStatus().equals("new")) {
			status = "新建";
		} else if (card.getStatus().equals("active")) {
			status = "有效";
		} else if (card.getStatus().equals("blocked")) {
			status = "停用";
		} else if (card.getStatus().equals("expired")) {
			status = "过期";
		} else if (card.getStatus().equals("invalid")) {
			status = "失效";
		} else {
			status = "未知";
		}
		// A card type outside the five below leaves all four text views with their layout content.
		if (card.getCardType().equals("coupon")) {
			// Content and unit are joined with no separator, so "100" and its unit appear back to
			// back.
			String summaryStr = getString(R.string.cards_5_gift_card_detail_supermyketcard_tips, card.getName(), card.getCardNo(), expireDate, card.getContent()
					+ card.getUnit(), status, startDate, duration);
			summaryView.setText(summaryStr);
			String descStr = null;
			// A blank formatted invalid date chooses desc_2, which takes one argument fewer than
			// desc_1.
			if (vaildDate != null && vaildDate.trim().length() > 0) {
				descStr = getString(R.string.card_5_gift_card_detail_supermyketcard_tips_desc_1, createdDate, card.getUsedTimes(), vaildDate);
			} else {
				descStr = getString(R.string.card_5_gift_card_detail_supermyketcard_tips_desc_2, createdDate, card.getUsedTimes());
			}
			descView.setText(descStr);
			bindRemark(card.getRules());
			String noteStr = getString(R.string.cards_5_gift_card_detail_card_tips, card.getDescription());
			noteView.setText(noteStr);
		} else if (card.getCardType().equals("discount")) {
			String summaryStr = getString(R.string.cards_5_gift_card_detail_discountcount_tips, card.getName(), card.getCardNo(), expireDate, card.getContent()
					+ card.getUnit(), status, startDate, duration);
			summaryView.setText(summaryStr);
			// Discount, point and prepaid cards share this description resource.
			String descStr = getString(R.string.cards_5_gift_card_detail_discountcount_tips_desc, createdDate, card.getUsedTimes());
			descView.setText(descStr);
			bindRemark(card.getRules());
			String noteStr = getString(R.string.cards_5_gift_card_detail_card_tips, card.getDescription());
			noteView.setText(noteStr);
		} else if (card.getCardType().equals("point")) {
			String summaryStr = getString(R.string.cards_5_gift_card_detail_gradecard_tips, card.getName(), card.getCardNo(), expireDate, card.getContent()
					+ card.getUnit(), status, startDate, duration);
			summaryView.setText(summaryStr);
			String descStr = getString(R.string.cards_5_gift_card_detail_discountcount_tips_desc, createdDate, card.getUsedTimes());
			descView.setText(descStr);
			bindRemark(card.getRules());
			String noteStr = getString(R.string.cards_5_gift_card_detail_card_tips, card.getDescription());
			noteView.setText(noteStr);
		} else if (card.getCardType().equals("prepaid")) {
			String summaryStr = getString(R.string.cards_5_gift_card_detail_timescard_tips, card.getName(), card.getCardNo(), expireDate, card.getContent()
					+ card.getUnit(), status, startDate, duration);
			summaryView.setText(summaryStr);
			String descStr = getString(R.string.cards_5_gift_card_detail_discountcount_tips_desc, createdDate, card.getUsedTimes());
			descView.setText(descStr);
			// Prepaid cards hide the whole remark layout, so their rules are never shown.
			findViewById(R.id.remarkLayout).setVisibility(View.GONE);
			String noteStr = getString(R.string.cards_5_gift_card_detail_card_tips, card.getDescription());
			noteView.setText(noteStr);
		} else if (card.getCardType().equals("times")) {
			// Parsing drops leading zeros, so content "05" shows as 5 before the unit. Non-numeric
			// content throws NumberFormatException, which is not caught here.
			Long timesStr = Long.parseLong(card.getContent());
			String summaryStr = getString(R.string.cards_5_gift_card_detail_membercard_tips, card.getName(), card.getCardNo(), expireDate, timesStr + card.getUnit(),
					status, startDate, duration);
			summaryView.setText(summaryStr);
			String descStr = null;
			if (vaildDate != null && vaildDate.trim().length() > 0) {
				descStr = getString(R.string.card_5_gift_card_detail_supermyketcard_tips_desc_1, createdDate, card.getUsedTimes(), vaildDate);
			} else {
				descStr = getString(R.string.card_5_gift_card_detail_supermyketcard_tips_desc_2, createdDate, card.getUsedTimes());
			}
			descView.setText(descStr);
			findViewById(R.id.remarkLayout).setVisibility(View.GONE);
			String noteStr = getString(R.string.cards_5_gift_card_detail_card_tips, card.getDescription());
			noteView.setText(noteStr);
		}
	}
}
