/*
 * Click listener for the title bar back button that closes the activity it was built with by
 * calling finish.
 */
package com.altatia.activity;

import android.view.View;

/**
 * 返回上一界面事件
 */
final class BackClickListener implements View.OnClickListener {

	/**
	 * 当前界面
	 */
	final AbstractActivity activity;

	/**
	 * 构造方法
	 * @param activity 当前界面
	 */
	BackClickListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
