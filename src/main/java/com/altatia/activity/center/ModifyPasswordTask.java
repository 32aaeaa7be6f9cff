/*
 * Changes the password for the globally recorded login email through the API, using the new and
 * old passwords held by ModifyPasswordActivity. On failure the server message is shown and the
 * screen stays open; on success the cached "userInfo" is overwritten with the email and new
 * password, a confirmation is shown and the screen closes.
 */
package com.altatia.activity.center;

import com.altatia.activity.ActivityTask;
import com.altatia.activity.AltatiaApplication;
import com.altatia.api2.AltatiaApi;
import com.altatia.model.ResultVo;
import com.altatia.model.UserInfo;
import com.altatia.utils.DiskCache;

final class ModifyPasswordTask extends ActivityTask {

	final ModifyPasswordActivity modifyPasswordActivity;

	ModifyPasswordTask(ModifyPasswordActivity paramModifyPasswordActivity, String paramString) {
		super(paramModifyPasswordActivity, paramString);
		this.modifyPasswordActivity = paramModifyPasswordActivity;
	}

	@Override
	public final Object runInBackground(Object[] paramArrayOfObject) {
		// Argument order is email, new password, old password, as ServiceApi.modifyPassword
		// declares it.
		return AltatiaApi.getInstance().modifyPassword(AltatiaApplication.loginEmail,
				this.modifyPasswordActivity.newPassword, this.modifyPasswordActivity.oldPassword);
	}

	@Override
	public final void onPreExecute2() {
	}

	@Override
	public final void onPostExecute2(Object paramObject) {
		ResultVo localResultVo = (ResultVo) paramObject;
		if (!localResultVo.isSuccess())
			this.modifyPasswordActivity.showMessage(localResultVo.getMessage());
		else {
			UserInfo localUserInfo = new UserInfo();
			localUserInfo.setEmail(AltatiaApplication.loginEmail);
			localUserInfo.setPassword(this.modifyPasswordActivity.newPassword);
			DiskCache.saveObject(localUserInfo, "userInfo");
			this.modifyPasswordActivity.showMessage("修改密码成功!");
			this.modifyPasswordActivity.finish();
		}
	}
}
