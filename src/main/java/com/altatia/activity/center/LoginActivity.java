/*
 * Collects an email and password, rejects either one when empty, and starts LoginTask with a
 * progress message. The values read at the last login click are kept in package-private fields.
 * returnToHome and onLoggedIn are the hooks used after a successful log-in.
 */
package com.altatia.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.R;
import com.altatia.activity.card.HomeActivity;
import com.altatia.utils.ActivityUtils;

/**
 * 用户登录。登录成功后由LoginTask决定去向。
 */
public class LoginActivity extends AbstractActivity implements
		View.OnClickListener {
	String email;
	String password;

	/**
	 * Called by LoginTask after a successful log-in when no screen waits for it.
	 */
	static void returnToHome(LoginActivity activity) {
		Intent intent = new Intent(activity, HomeActivity.class);
		// CLEAR_TOP reuses a home screen already in the back stack and closes the activities above
		// it. finish then removes this login screen as well.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ActivityUtils.startActivity(activity, intent);
		activity.finish();
	}

	/**
	 * Runs in the background after a successful log-in: the device's cards move to the user.
	 */
	void onLoggedIn() {
		saveDeviceIdToUser();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		titleView.setText("登录");
		findViewById(R.id.login_id).setOnClickListener(this);
		findViewById(R.id.register_id).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_id:
			// The email is trimmed but the password is not. An email of only spaces is rejected as
			// empty, while spaces in a password count as input.
			email = ((EditText) findViewById(R.id.email_id)).getText()
					.toString().trim();
			password = ((EditText) findViewById(R.id.password_id)).getText()
					.toString();
			if (email.length() == 0) {
				showToast(getString(R.string.user_name_null));
			} else if (password.length() == 0) {
				showToast(getString(R.string.user_passwroid_null));
			} else {
				new LoginTask(this, getString(R.string.login_info)).execute();
			}
			break;

		case R.id.register_id:
			ActivityUtils.startClass(this, RegisterActivity.class);
			break;

		default:
			break;
		}
	}
}
