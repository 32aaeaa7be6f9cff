/*
 * Logs in with the email and password held by the login screen, then updates app state in
 * onPostExecute2. On success the credentials are cached on disk under "userInfo" and the activity
 * is told before the result returns. onPostExecute2 then records the email globally and in the
 * "itktnew" preferences, resets the prompt flag, and either opens a screen named by the launching
 * intent or returns home.
 */
package com.altatia.activity.center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.altatia.activity.ActivityTask;
import com.altatia.activity.AltatiaApplication;
import com.altatia.api2.AltatiaApi;
import com.altatia.model.ResultVo;
import com.altatia.model.UserInfo;
import com.altatia.utils.ActivityUtils;
import com.altatia.utils.DiskCache;

final class LoginTask extends ActivityTask {

	final LoginActivity loginActivity;

	LoginTask(LoginActivity paramLoginActivity, String paramString) {
		super(paramLoginActivity, paramString);
		this.loginActivity = paramLoginActivity;
	}

	/**
	 * Caching happens before onPostExecute2 runs, so code that later reads "userInfo" finds the
	 * new credentials.
	 */
	private ResultVo login() {
		ResultVo localResultVo = AltatiaApi.getInstance().login(
				this.loginActivity.email, this.loginActivity.password);
		if (localResultVo.isSuccess()) {
			UserInfo localUserInfo = new UserInfo();
			localUserInfo.setEmail(this.loginActivity.email);
			localUserInfo.setPassword(this.loginActivity.password);
			DiskCache.saveObject(localUserInfo, "userInfo");
			this.loginActivity.onLoggedIn();
		}
		return localResultVo;
	}

	@Override
	public final Object runInBackground(Object[] paramArrayOfObject) {
		return login();
	}

	@Override
	public final void onPreExecute2() {
	}

	@Override
	public final void onPostExecute2(Object paramObject) {
		ResultVo localResultVo = (ResultVo) paramObject;
		if (!localResultVo.isSuccess())
			this.loginActivity.showMessage(localResultVo.getMessage());
		else {
			this.loginActivity.showMessage("登录成功");
			AltatiaApplication.loginEmail = this.loginActivity.email;
			AltatiaApplication.isServerReloadRequired = true;
			AltatiaApplication.isFirstRun = true;
			SharedPreferences.Editor localEditor = this.loginActivity
					.getSharedPreferences("itktnew", Context.MODE_PRIVATE).edit();
			localEditor.putString("USER_EMAIL", this.loginActivity.email);
			localEditor.commit();
			// A second editor on the same "itktnew" file resets "noLongerPrompted" to false on
			// every successful login.
			SharedPreferences.Editor promptEditor = this.loginActivity
					.getSharedPreferences("itktnew", Context.MODE_PRIVATE).edit();
			promptEditor.putBoolean(
					"noLongerPrompted", false);
			promptEditor.commit();
			Intent localIntent = this.loginActivity.getIntent();
			// When the launching intent set "validateDate", it also carries the Class to open next
			// under "validateIntentTarget"; that same intent, extras included, is reused to start
			// it and the login screen closes.
			if (localIntent.getBooleanExtra("validateDate", false)) {
				Class localClass = (Class) localIntent
						.getSerializableExtra("validateIntentTarget");
				localIntent.setClass(this.loginActivity, localClass);
				ActivityUtils.startActivity(this.loginActivity,
						localIntent);
				this.loginActivity.finish();
			} else
				LoginActivity.returnToHome(this.loginActivity);
		}
	}
}
