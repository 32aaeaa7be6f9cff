/*
 * Shows the personal centre. onCreate binds the nickname and mobile fields, wires three buttons to
 * this activity and starts CenterInfoTask to fill in the user details. onClick opens the password
 * or about screen, or asks for confirmation before logging out and gives the confirm button to
 * LogoutClickListener.
 */
package com.altatia.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.R;
import com.altatia.model.UserInfo;
import com.altatia.utils.ActivityUtils;

/**
 * 个人中心，CenterInfoTask填写用户信息。
 */
public class CenterActivity extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * These fields are package-private, so other classes in this package can set them.
	 */
	TextView nicknameText;
	TextView mobileText;
	UserInfo userInfo;

	/**
	 * Shows 男 for "male", 女 for "female" and nothing otherwise.
	 */
	void showSex(String sex) {
		// Any other value, null included, clears the sex field.
		String text = "";
		if ("male".equals(sex)) {
			text = "男";
		} else if ("female".equals(sex)) {
			text = "女";
		}
		((TextView) findViewById(R.id.center_sex_id)).setText(text);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		titleView.setText("个人中心");
		nicknameText = (TextView) findViewById(R.id.center_nickname_id);
		mobileText = (TextView) findViewById(R.id.center_mobile_id);
		findViewById(R.id.modify_password_id).setOnClickListener(this);
		findViewById(R.id.about_id).setOnClickListener(this);
		findViewById(R.id.logout_id).setOnClickListener(this);
		new CenterInfoTask(this).execute();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.modify_password_id:
			ActivityUtils.startClass(this, ModifyPasswordActivity.class);
			break;

		case R.id.about_id:
			ActivityUtils.startClass(this, AboutActivity.class);
			break;

		// Logging out waits for the dialog; the cancel button gets no listener.
		case R.id.logout_id:
			showAlertDialog("提示", "确定要退出登录吗？", true, "确定",
					new LogoutClickListener(this), "取消", null);
			break;

		default:
			break;
		}
	}
}
