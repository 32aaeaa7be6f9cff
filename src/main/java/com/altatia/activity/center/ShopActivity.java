/*
 * Shows the details of the shop belonging to the card passed in the intent's "card" extra. The
 * shop name becomes the title, each text view gets one shop attribute, and ImageLoader loads the
 * logo for ShopImageListener. Tapping the telephone number asks for confirmation and hands dialing
 * to CallShopClickListener.
 */
package com.altatia.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.R;
import com.altatia.model.CarInfoVo;
import com.altatia.model.ShopVo;
import com.altatia.utils.image.ImageLoader;

/**
 * 商家信息，来自"card"附加数据中的卡。点击电话可拨打。
 */
public class ShopActivity extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * Kept after onCreate so that onClick can read the shop's telephone again.
	 */
	CarInfoVo cardInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop);
		// The extra must be present and must hold a card with a shop. Otherwise the next lines
		// throw a NullPointerException.
		cardInfo = (CarInfoVo) getIntent().getSerializableExtra("card");
		ShopVo shop = cardInfo.getShop();
		titleView.setText(shop.getName());
		((TextView) findViewById(R.id.shop_name_id)).setText(shop.getName());
		((TextView) findViewById(R.id.address_id)).setText(shop.getAddress());
		((TextView) findViewById(R.id.location_id)).setText(shop.getDistrict());
		((TextView) findViewById(R.id.summary_id)).setText(shop.getDescription());
		((TextView) findViewById(R.id.blog_id)).setText(shop.getBlogUrl());
		((TextView) findViewById(R.id.qq_id)).setText(shop.getQq());
		((TextView) findViewById(R.id.contact)).setText(shop.getContact());
		((TextView) findViewById(R.id.shop_email_id)).setText(shop.getEmail());
		TextView telephoneText = (TextView) findViewById(R.id.telephone_id);
		telephoneText.setText(shop.getTelephone());
		telephoneText.setOnClickListener(this);
		ImageLoader.load(shop.getLogoUrl(), new ShopImageListener(this));
	}

	@Override
	public void onClick(View view) {
		// Only the telephone view is registered with this listener, so every click that arrives
		// here is a call request.
		showAlertDialog("提示", "是否拨打电话：" + cardInfo.getShop().getTelephone()
				+ "？", true, "拨打", new CallShopClickListener(this), "取消", null);
	}
}
