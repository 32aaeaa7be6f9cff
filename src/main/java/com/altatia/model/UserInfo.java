/*
 * User profile returned as a ResultVo, with mobile, nickname, sex, email and password strings
 * behind plain accessors.
 */
package com.altatia.model;

import java.io.Serializable;

public class UserInfo extends ResultVo implements Serializable {
	private String mobile;
	private String nickname;
	private String sex;
	/**
	 * email is the value AbstractActivity.saveDeviceIdToUser compares with and stores as the
	 * device's bound user.
	 */
	private String email;
	private String password;

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final String getMobile() {
		return mobile;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final String getSex() {
		return sex;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getEmail() {
		return email;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getPassword() {
		return password;
	}

	@Override
	public String toString() {
		// Prints the five own fields but not the inherited success flag or message.
		return "UserInfo [mobile=" + mobile + ", nickname=" + nickname
				+ ", sex=" + sex + ", email=" + email + ", password="
				+ password + "]";
	}

}
