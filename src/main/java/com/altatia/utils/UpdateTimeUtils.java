/*
 * Stores and shows the "last updated" label of a list, using the passed updateTime string as the
 * key in private shared preferences. saveUpdateTime records the current time in month-day-time
 * form and returns the label. getLastUpdateText later rebuilds the same label from storage, or
 * uses a placeholder when nothing was saved.
 */
package com.altatia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 更新时间工具类
 *
 */
public final class UpdateTimeUtils {


	/**
	 * 月日时间格式
	 */
	public static DateFormat monthDayTimeFormat = new SimpleDateFormat(
			"MM月dd日 HH:mm");
	/**
	 * 日期格式
	 */
	public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 获取当前列表的更新时间
	 */
	public static String getLastUpdateText(Context context, String updateTime) {
		SharedPreferences preference = context.getSharedPreferences(
				"itktnew", Context.MODE_PRIVATE);
		updateTime = preference.getString(updateTime, "");

		if (updateTime == null || updateTime.trim().length() <= 0) {
			updateTime = "尚未刷新";
		}
		updateTime = "更新于：" + updateTime;
		return updateTime;
	}

	/**
	 * 获取格式化后的时间字符串
	 */
	public static String formatTime(DateFormat format, long ticks) {
		if (ticks == 0)
			return "";
		// Ticks are taken as seconds and multiplied by 1000 for Date. A value of 0 means no time
		// and gives an empty string.
		return format.format(new Date(ticks * 1000));
	}

	/**
	 * 保存更新时间
	 */
	public static String saveUpdateTime(Context context, String updateTime) {
		String updateAt = monthDayTimeFormat.format(new Date());
		SharedPreferences preference = context.getSharedPreferences(
				"itktnew", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = preference.edit();
		prefEditor.putString(updateTime, updateAt);
		prefEditor.commit();
		String text = "更新于：" + updateAt;
		return text;
	}
}
