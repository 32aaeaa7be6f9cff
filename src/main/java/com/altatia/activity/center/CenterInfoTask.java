/*
 * Fetches the signed-in user's profile from the API and fills the center screen with it.
 * runInBackground makes the call; onPostExecute2 shows the server message on failure, then writes
 * nickname, sex and mobile into the activity's views and keeps the profile in its userInfo field.
 */
package com.altatia.activity.center;

import android.widget.TextView;

import com.altatia.activity.BaseTask;
import com.altatia.activity.R;
import com.altatia.api2.AltatiaApi;
import com.altatia.model.UserInfo;
import com.altatia.utils.DiskCache;

import org.json.JSONException;

final class CenterInfoTask extends BaseTask {

	final CenterActivity centerActivity;

	CenterInfoTask(CenterActivity paramCenterActivity) {
		super(paramCenterActivity);
		this.centerActivity = paramCenterActivity;
	}

	@Override
	public final Object runInBackground(Object[] paramArrayOfObject)
			throws JSONException {
		return AltatiaApi.getInstance().getUserInfo();
	}

	@Override
	public final void onPreExecute2() {
	}

	@Override
	public final void onPostExecute2(Object paramObject) {
		UserInfo localUserInfo1 = (UserInfo) paramObject;
		// A failed result only adds a message, and the steps below still run with the same object.
		if (!localUserInfo1.isSuccess())
			this.centerActivity.showMessage(localUserInfo1.getMessage());
		// The email shown comes from the disk cache saved at login or registration, not from the
		// fetched profile; with nothing cached the field keeps its old text.
		UserInfo localUserInfo2 = (UserInfo) DiskCache
				.loadObject("userInfo");
		if (localUserInfo2 != null)
			((TextView) this.centerActivity.findViewById(R.id.name_id))
					.setText(localUserInfo2.getEmail());
		this.centerActivity.nicknameText.setText(localUserInfo1.getNickname());
		String str = localUserInfo1.getSex();
		this.centerActivity.showSex(str);
		this.centerActivity.mobileText.setText(localUserInfo1.getMobile());
		this.centerActivity.userInfo = localUserInfo1;
	}
}
