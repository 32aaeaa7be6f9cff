/*
 * Runs on the UI thread to show the toast for a failed task's error code: 4 for a sync failure, 5
 * for an invalid request parameter, 6 for a network error. Any other code shows no toast, and the
 * task's onPreExecute2 is called in every case.
 */
package com.altatia.activity;

import com.altatia.utils.AsyncTaskCallback;

/**
 * 显示错误信息的顺序任务
 */
final class ErrorRunnable implements Runnable {
	
	/**
	 * 显示错误信息的界面
	 */
	final AbstractActivity activity;
	
	/**
	 * 显示的错误信息编号
	 */
	final int errorCode;
	
	/**
	 * 当前的异部任务
	 */
	final AsyncTaskCallback callback;

	/**
	 * 构造方法
	 * @param activity 显示错误信息的界面
	 * @param errorCode 错误信息的编号
	 * @param callback 当前的异部任务
	 */
	ErrorRunnable(AbstractActivity activity, int errorCode, AsyncTaskCallback callback) {
		this.activity = activity;
		this.errorCode = errorCode;
		this.callback = callback;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void run() {
		switch (errorCode) {
			case 4: {
				activity.showToast(activity.getString(R.string.error_fail_sync));
				break;
			}
			case 6: {
				activity.showToast(activity.getString(R.string.error_network));
				break;
			}
			case 5: {
				activity.showToast(activity.getString(R.string.error_request_parameter_invalid));
				break;
			}
		}
		callback.onPreExecute2();
	}
}
