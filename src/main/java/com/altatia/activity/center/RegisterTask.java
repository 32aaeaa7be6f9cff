/*
 * Registers an account with the email and password held by RegisterActivity, then moves the user
 * on to profile setup. On success the background step caches the credentials under "userInfo",
 * records the email globally and calls onRegistered; onPostExecute2 then sets the reload and
 * first-run flags, stores the email in the "itktnew" preferences and opens SetterUserInfoActivity
 * before finishing. A failure only shows the server message.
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

final class RegisterTask extends ActivityTask {

	final RegisterActivity registerActivity;

	RegisterTask(RegisterActivity paramRegisterActivity, String paramString) {
		super(paramRegisterActivity, paramString);
		this.registerActivity = paramRegisterActivity;
	}

	private ResultVo register() {
		RegisterActivity localRegisterActivity = this.registerActivity;
		String str1 = localRegisterActivity.email;
		String str2 = this.registerActivity.password;
		ResultVo localResultVo = AltatiaApi.getInstance().register(str1, str2);
		if (localResultVo.isSuccess()) {
			UserInfo localUserInfo = new UserInfo();
			localUserInfo.setEmail(this.registerActivity.email);
			localUserInfo.setPassword(this.registerActivity.password);
			DiskCache.saveObject(localUserInfo, "userInfo");
			// Unlike LoginTask, which sets it in onPostExecute2, the global login email is set
			// here, before onPostExecute2 runs.
			AltatiaApplication.loginEmail = this.registerActivity.email;
			this.registerActivity.onRegistered();
		}
		return localResultVo;
	}

	@Override
	public final Object runInBackground(Object[] paramArrayOfObject) {
		return register();
	}

	@Override
	public final void onPreExecute2() {
	}

	@Override
	public final void onPostExecute2(Object paramObject) {
		ResultVo localResultVo = (ResultVo) paramObject;
		if (!localResultVo.isSuccess())
			this.registerActivity.showMessage(localResultVo.getMessage());
		else {
			AltatiaApplication.isServerReloadRequired = true;
			AltatiaApplication.isFirstRun = true;
			Context localContext = this.registerActivity;
			String str = this.registerActivity.email;
			SharedPreferences.Editor localEditor = localContext
					.getSharedPreferences("itktnew", Context.MODE_PRIVATE).edit();
			localEditor.putString("USER_EMAIL", str);
			localEditor.commit();
			this.registerActivity.showMessage("注册成功!");
			// Reusing getIntent carries any extras the register screen was started with over to
			// the profile setup screen.
			Intent localIntent = this.registerActivity.getIntent();
			localIntent.setClass(this.registerActivity,
					SetterUserInfoActivity.class);
			ActivityUtils.startActivity(this.registerActivity,
					localIntent);
			this.registerActivity.finish();
		}
	}
}
