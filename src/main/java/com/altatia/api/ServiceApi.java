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
	public abstract ResultVo saveUserInfo(String paramString1, String paramString2, String sex);
	public abstract CarListVo getCards(String email, String paramString2, int offSet,
			int pageSize) throws JSONException;
	public abstract CarInfoVo getCard(String qrCode) throws JSONException;
	public abstract CarItemListVo getShopList(String paramString, int paramInt)
			throws UnsupportedEncodingException, JSONException;
	public abstract UserInfo getUserInfo() throws JSONException;
	public abstract ResultVo requestCode(String email);
	public abstract ResultVo register(String email, String password);
	public abstract ResultVo modifyPassword(String email, String newPassword, String oldPassword);
	public abstract ResultVo bindCard(String qrCode);
	public abstract ResultVo makeGuest(String hardwareSpec, String versionName);
	public abstract ResultVo logout(String email);
	public abstract ResultVo changePhone(String email, String newMobile);
	public abstract ResultVo updateUserInfo(String nickName, String sex);
}
