/*
 * Registers a new account. The register button's listener calls submitRegistration, which
 * validates the form and starts RegisterTask. onRegistered calls saveDeviceIdToUser, the same way
 * the log-in screen does.
 */
package com.altatia.activity.center;

import android.os.Bundle;
import android.widget.EditText;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.R;

/**
 * 用户注册。成功后RegisterTask转到SetterUserInfoActivity。
 */
public class RegisterActivity extends AbstractActivity {
	String email;
	String password;

	/**
	 * Reads the form, checks it and starts RegisterTask.
	 */
	static void submitRegistration(RegisterActivity activity) {
		activity.email = ((EditText) activity.findViewById(R.id.email_id))
				.getText().toString().trim();
		activity.password = ((EditText) activity
				.findViewById(R.id.password_id)).getText().toString();
		String repeated = ((EditText) activity.findViewById(R.id.valid_id))
				.getText().toString();
		// Checks run in order and stop at the first failure: empty email, empty password, then a
		// mismatch. An empty repeat is caught by the mismatch check, e.g. a password of abc with a
		// blank repeat.
		if (activity.email.length() == 0) {
			activity.showToast(activity.getString(R.string.user_name_null));
		} else if (activity.password.length() == 0) {
			activity.showToast(activity.getString(R.string.user_passwroid_null));
		} else if (!activity.password.equals(repeated)) {
			activity.showToast("两次输入的密码不一致");
		} else {
			new RegisterTask(activity, "正在注册，请稍候...").execute();
		}
	}

	/**
	 * Runs in the background after a successful registration, like LoginActivity.onLoggedIn.
	 */
	void onRegistered() {
		saveDeviceIdToUser();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		titleView.setText("注册");
		findViewById(R.id.register_id).setOnClickListener(
				new RegisterClickListener(this));
	}
}
