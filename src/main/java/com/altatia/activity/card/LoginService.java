package com.altatia.activity.card;

import com.altatia.activity.ActivityTask;
import com.altatia.activity.AltatiaApplication;
import com.altatia.api2.AltatiaApi;
import com.altatia.model.ResultVo;

/**
 * Logs the cached user in again at start, executed with its email and password. On success the
 * device's cards move to the user and the 3-minute refresh starts; otherwise the relogin prompt
 * shows the service's message.
 */
final class LoginService extends ActivityTask {
	final HomeActivity homeActivity;

	LoginService(final HomeActivity activity) {
		super(activity);
		this.homeActivity = activity;
	}

	@Override
	public final Object runInBackground(Object[] params) {
		String email = (String) params[0];
		ResultVo resultVo = AltatiaApi.getInstance().login(email, (String) params[1]);
		if (resultVo.isSuccess()) {
			AltatiaApplication.loginEmail = email;
			this.homeActivity.saveDeviceIdToUser();
		}
		return resultVo;
	}

	@Override
	public final void onPreExecute2() {
	}

	@Override
	public final void onPostExecute2(Object result) {
		ResultVo resultVo = (ResultVo) result;
		if (resultVo.isSuccess()) {
			HomeActivity.startRefreshTimer(this.homeActivity);
		} else {
			HomeActivity.showReloginPrompt(this.homeActivity, resultVo.getMessage());
		}
	}
}
