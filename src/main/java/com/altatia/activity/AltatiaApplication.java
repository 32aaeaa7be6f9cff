/*
 * Sets up process-wide paths and flags in static fields when the application starts, so any code
 * can read them without a context. onCreate picks the external storage root, or a fixed fallback
 * path when storage is not mounted. It derives the cache, log, image and per-package file cache
 * paths from that root, creates whichever directories are missing, and records the current network
 * state.
 */
package com.altatia.activity;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Environment;

import com.altatia.utils.NetworkState;

import java.io.File;

public class AltatiaApplication extends Application {

	public static boolean isFirstRun = true;

	/**
	 * 判断SD卡是否已挂载
	 */
	public static boolean sdCardMounted;

	/**
	 * SD卡根目录的路径
	 */
	public static String sdCardPath;

	/**
	 * 保存缓存文件的根目录路径
	 */
	public static String cacheDirectory;
	/**
	 * 保存对象缓存文件的根目录路径
	 */
	public static String fileCacheDirectory;
	/**
	 * 保存缓存日志文件的路径
	 */
	public static String cacheLogPath;

	/**
	 * 保存图片文件的根目录路径
	 */
	public static String imageDirectory;

	/**
	 * These flags start false and loginEmail starts null; this class never writes them.
	 */
	public static boolean isServerReloadRequired;

	public static boolean isLoggedOut;

	public static String loginEmail;

	public static boolean isUpdateRequired;

	public static boolean isUpdateChecked;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// 设置路径
		sdCardMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardMounted) {
			sdCardPath = Environment.getExternalStorageDirectory().toString();
		} else {
			sdCardPath = "/mnt/sdcard";
		}
		cacheDirectory = sdCardPath + "/sampleco/cache/";
		cacheLogPath = cacheDirectory + "cache.log";
		imageDirectory = sdCardPath + "/sampleco/image/";
		// The file cache sits under the package's private data directory as a relative path built
		// from the package name, for example data/data/<package>/fileCache/.
		fileCacheDirectory = "data/data/" + this.getPackageName()
				+ "/fileCache/";
		// 当缓存目录不存在时创建
		File cacheDirObject = new File(cacheDirectory);
		if (!cacheDirObject.exists()) {
			cacheDirObject.mkdirs();
		}
		// 当文件目录不存在时创建
		File fileDirObject = new File(fileCacheDirectory);
		if (!fileDirObject.exists()) {
			fileDirObject.mkdirs();
		}
		// 初始化网络状态
		NetworkState.updateNetworkState(this.getApplicationContext());

		// 当图片目录不存在时创建
		File imageDirObject = new File(imageDirectory);
		// Unlike the mkdirs calls above, mkdir creates only the last path segment, so it works
		// because creating the cache directory already made the shared parent folder.
		if (!imageDirObject.exists()) {
			imageDirObject.mkdir();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
