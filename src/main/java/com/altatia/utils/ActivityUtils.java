/*
 * Static helpers that start activities behind network and login checks, plus a shared list of live
 * activities. Screens register with addActivity and leave with removeActivity. closeAllActivities
 * finishes every registered activity, empties the list and shuts down the connection manager of
 * the shared HttpClient. The network checks read NetworkState.noNetwork, so they are only as
 * current as the last NetworkState.updateNetworkState call.
 */
package com.altatia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.altatia.activity.R;
import com.altatia.activity.center.LoginActivity;
import com.altatia.utils.http.HttpClientFactory;
import com.altatia.utils.http.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;

/**
 * activity管理工具类
 *
 */
public final class ActivityUtils {

	/**
	 * 全局activity集合
	 */
	public static ArrayList<Activity> activities = new ArrayList<Activity>();

	/**
	 * 将60dp换算为像素
	 */
	public static int dpToPx(Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: density 1.5 gives 90.5, cast
		// to 90, and density 2.0 gives 120.
		return (int) (60 * scale + 0.5f);
	}

	/**
	 * 关闭所有activity，并关闭网络连接
	 */
	public static void closeAllActivities() {
		for (Activity atv : activities) {
			if (!atv.isFinishing()) {
				atv.finish();
			}
		}
		// Cleared after the loop, so the list is not modified while it is being iterated.
		activities.clear();
		HttpClient ht = HttpClientFactory.getHttpClient();
		if (null != ht && null != ht.getConnectionManager()) {
			// Runs after the activities are finished; it is skipped when the factory returns no
			// client or the client has no manager.
			ht.getConnectionManager().shutdown();
		}
	}

	/**
	 * 添加activity 到集合中
	 */
	public static void addActivity(Activity act) {
		// The contains check keeps each activity in the list at most once.
		if (!activities.contains(act))
			activities.add(act);
	}

	/**
	 * 带返回结果的activity启动(有网络链接)
	 */
	public static void startActivityForResultOnline(Activity activity,
			Intent intent, int requestCode) {
		if (NetworkState.noNetwork) {
			Toast.makeText(activity, activity.getString(R.string.noConnection),
					Toast.LENGTH_SHORT).show();
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 关闭 dialog对象
	 */
	public static void dismissDialog(Dialog dialog) {
		if (null != dialog) {
			dialog.dismiss();
		}
	}

	public static void startActivity(Context context, Intent intent) {
		context.startActivity(intent);
	}

	public static void startClass(Context context, Class<?> entity) {
		context.startActivity(new Intent(context, entity));
	}

	/**
	 * 启动另一个activity对象
	 */
	public static void startActivityForClass(Context context, Class<?> entity,
			Intent intent) {
		context.startActivity(intent.setClass(context, entity));
	}

	/**
	 * 集合非空判断
	 */
	public static boolean isNotEmpty(List<? extends Object> list) {
		return list != null && list.size() > 0;
	}

	/**
	 * 清除activity
	 */
	public static void removeActivity(Activity act) {
		if (activities.contains(act))
			activities.remove(act);
	}

	/**
	 * 带返回的activity启动
	 */
	public static void startActivityForResult(Activity activity, Intent intent,
			int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 启动另一个activity对象（检测网络）
	 */
	public static void startActivityOnline(Context context, Intent intent) {
		if (NetworkState.noNetwork) {
			Toast.makeText(context, context.getString(R.string.noConnection),
					Toast.LENGTH_SHORT).show();
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * 启动activity（先判断是否登陆，检测网络）
	 */
	public static void startActivityRequiringLogin(Context context,
			Class<?> entity, Intent intent) {
		if (isLoggedIn()) {
			if (NetworkState.noNetwork) {
				Toast.makeText(context,
						context.getString(R.string.noConnection),
						Toast.LENGTH_SHORT).show();
			} else {
				context.startActivity(intent.setClass(context, entity));
			}
		} else {
			// When not logged in, the caller's intent keeps its extras and is redirected to
			// LoginActivity. It carries the intended target class under "validateIntentTarget" and
			// true under "validateDate", and the network check is skipped on this path.
			intent.putExtra("validateIntentTarget", entity);
			intent.putExtra("validateDate", true);
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 判断是否登陆
	 */
	public static boolean isLoggedIn() {
		String sessionCookie = HttpHelper.sessionCookie;
		// A null, empty or whitespace-only cookie counts as logged out; for example "  " trims to
		// length 0.
		boolean loggedIn = sessionCookie != null
				&& sessionCookie.trim().length() > 0;
		return loggedIn;
	}

	/**
	 * 集合为空判断
	 */
	public static boolean isEmpty(List<? extends Object> list) {
		// Exact complement of isNotEmpty: null and size 0 both count as empty.
		return list == null || list.size() <= 0;
	}

	/**
	 * 清空集合
	 */
	public static void clearList(List<?> list) {
		if (null != list) {
			list.clear();
		}
	}
}
