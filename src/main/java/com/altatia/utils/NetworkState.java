/*
 * Keeps two global flags describing the current connection, refreshed only when updateNetworkState
 * is called; noNetwork starts false. With no active network only noNetwork changes, and
 * isWapNetwork keeps its last value. On a "MOBILE" network isWapNetwork is true when the extra
 * info matches cmwap, 3gwap or ctwap ignoring case, for example "CMWAP". Any other network type
 * sets isWapNetwork false.
 */
package com.altatia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 *
 */
public final class NetworkState {

	/**
	 * 定义是否有网络连接状态
	 */
	public static boolean noNetwork;
	/**
	 * 定义是否是wap网络
	 */
	public static boolean isWapNetwork;
	/**
	 * 根据当前网络更新网络状态
	 *
	 * @param context 上下文对象
	 */
	public static void updateNetworkState(Context context) {
		ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=connectivityManager.getActiveNetworkInfo();
		if(null!=info){  //判断是否有网络中断
			  //如果有网络情况下
			  noNetwork=false;
			  if(!"MOBILE".equalsIgnoreCase(info.getTypeName())){
				  isWapNetwork=false;
			  }
			  if(info.getTypeName().equalsIgnoreCase("MOBILE")){
				  //判断是否是wap接入点
				  if("cmwap".equalsIgnoreCase(info.getExtraInfo()) ||
						 "3gwap".equalsIgnoreCase(info.getExtraInfo())||
						 "ctwap".equalsIgnoreCase(info.getExtraInfo())
						  ){
					isWapNetwork=true;
				  }else{
					isWapNetwork=false;
				  }
			  }
		  }else{
			  //网络中断
			  noNetwork=true;
		  }
	}

}
