/*
 * Changes the password. The modify button's listener calls submitPasswordChange, which reads the
 * old password, the new one and its repeat. It starts ModifyPasswordTask only when all three are
 * filled and the two new entries match.
 */
package com.altatia.activity.center;

import android.os.Bundle;
import android.widget.EditText;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.R;

/**
 * 修改密码，新密码需输入两次。
 */
public class ModifyPasswordActivity extends AbstractActivity {
	String oldPassword;
	String newPassword;

	/**
	 * Reads the three fields, checks them and starts ModifyPasswordTask.
	 */
	static void submitPasswordChange(ModifyPasswordActivity activity) {
		activity.oldPassword = ((EditText) activity
				.findViewById(R.id.password_id)).getText().toString();
		activity.newPassword = ((EditText) activity
				.findViewById(R.id.new_password_id)).getText().toString();
		String repeated = ((EditText) activity.findViewById(R.id.valid_id))
				.getText().toString();
		// Any empty field gives the same empty-password message, and the match check runs only
		// after all three are filled. None of the fields is trimmed.
		if (activity.oldPassword.length() == 0
				|| activity.newPassword.length() == 0
				|| repeated.length() == 0) {
			activity.showToast(activity.getString(R.string.user_passwroid_null));
		} else if (!activity.newPassword.equals(repeated)) {
			activity.showToast("两次输入的密码不一致");
		} else {
			new ModifyPasswordTask(activity, "正在修改密码，请稍候...").execute();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_modify_password);
		titleView.setText("修改密码");
		findViewById(R.id.modify_id).setOnClickListener(
				new ModifyPasswordClickListener(this));
	}
}
