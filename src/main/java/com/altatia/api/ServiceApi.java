/*
 * Contract for the remote calls the app makes. The account and device actions return a ResultVo
 * whose success flag and message callers check, as the center tasks do; card and user reads return
 * model objects and may throw JSONException, and getPayList may also throw
 * UnsupportedEncodingException.
 */
package com.altatia.api;

import com.altatia.model.CarInfoVo;
import com.altatia.model.CarItemListVo;
import com.altatia.model.CarListVo;
import com.altatia.model.ResultVo;
import com.altatia.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public abstract interface ServiceApi {

	public abstract ResultVo login(String email, String password);
	public abstract ResultVo saveUserInfo(String nickname, String mobile, String sex);
	/**
	 * lastUpdateTicks is a String, the same type CardDatabase.getLastUpdateTicks returns, and
	 * results come in pages chosen by index and size.
	 */
	public abstract CarListVo getCards(String deviceId, String lastUpdateTicks, int pageIndex,
			int pageSize) throws JSONException;
	public abstract CarInfoVo getCard(String qrCode) throws JSONException;
	public abstract CarItemListVo getPayList(String qrCode, int pageIndex)
			throws UnsupportedEncodingException, JSONException;
	public abstract UserInfo getUserInfo() throws JSONException;
	public abstract ResultVo requestPayCode(String qrCode);
	public abstract ResultVo register(String email, String password);
	public abstract ResultVo modifyPassword(String email, String newPassword, String oldPassword);
	public abstract ResultVo bindCard(String qrCode);
	public abstract ResultVo newDeviceId(String hardwareSpec, String platformVersion);
	public abstract ResultVo migrateDeviceToUser(String deviceId);
	public abstract ResultVo getCardCount(String deviceId, String lastUpdateTicks);
	public abstract ResultVo bindCardToDevice(String deviceId, String qrCode);
}
