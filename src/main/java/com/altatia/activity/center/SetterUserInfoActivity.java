/*
 * Edits the nickname, mobile and sex. The radio listeners are built with this activity, and the
 * save button reads the two text fields into fields before starting SaveUserInfoTask.
 */
package com.altatia.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.R;

/**
 * 设置昵称、手机和性别。性别由MaleCheckedListener和FemaleCheckedListener写入sex。
 */
public class SetterUserInfoActivity extends AbstractActivity implements
		View.OnClickListener {
	String nickname;
	String mobile;
	/**
	 * Starts as null; nothing in this class assigns it.
	 */
	String sex;

	/**
	 * Called by SaveUserInfoTask after a successful save.
	 */
	void onUserInfoSaved() {
		showToast("保存成功");
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_setting);
		titleView.setText("个人信息");
		((RadioButton) findViewById(R.id.male_id))
				.setOnCheckedChangeListener(new MaleCheckedListener(this));
		((RadioButton) findViewById(R.id.female_id))
				.setOnCheckedChangeListener(new FemaleCheckedListener(this));
		findViewById(R.id.save_id).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Both fields are stored exactly as typed, untrimmed and even when empty, because there is
		// no check before the task starts.
		nickname = ((EditText) findViewById(R.id.nick_id)).getText().toString();
		mobile = ((EditText) findViewById(R.id.phone_id)).getText().toString();
		new SaveUserInfoTask(this, "正在保存，请稍候...").execute();
	}
}
