/*
 * Sends the nickname, mobile and sex held by SetterUserInfoActivity to the API and reports back.
 * The values are read when runInBackground runs, so they must be set before the task starts; a
 * failed result shows the server message, a successful one calls onUserInfoSaved.
 */
package com.altatia.activity.center;

import com.altatia.activity.ActivityTask;
import com.altatia.api2.AltatiaApi;
import com.altatia.model.ResultVo;

final class SaveUserInfoTask extends ActivityTask {

	final SetterUserInfoActivity setterUserInfoActivity;

	SaveUserInfoTask(SetterUserInfoActivity paramSetterUserInfoActivity, String paramString) {
		super(paramSetterUserInfoActivity, paramString);
		this.setterUserInfoActivity = paramSetterUserInfoActivity;
	}

	@Override
	public final Object runInBackground(Object[] paramArrayOfObject) {
		String str1 = this.setterUserInfoActivity.nickname;
		String str2 = this.setterUserInfoActivity.mobile;
		String str3 = this.setterUserInfoActivity.sex;
		return AltatiaApi.getInstance()
				.saveUserInfo(str1, str2, str3);
	}

	@Override
	public final void onPreExecute2() {
	}

	@Override
	public final void onPostExecute2(Object paramObject) {
		ResultVo localResultVo = (ResultVo) paramObject;
		if (!localResultVo.isSuccess())
			this.setterUserInfoActivity.showMessage(localResultVo.getMessage());
		else
			this.setterUserInfoActivity.onUserInfoSaved();
	}
}
