/*
 * Click handler for the footer's retry view. When offline it only shows a toast and keeps the
 * retry view. When online it swaps the retry view for the loading view, then calls the caller's
 * RetryListener.onRetry. It reads the context and views that LoadMoreFooter.showFooter set before
 * attaching it.
 */
package com.altatia.utils;

import android.view.View;
import android.widget.Toast;

import com.altatia.activity.R;

/**
 * 底部retry 监听事件
 *
 */
final class FooterRetryListener implements View.OnClickListener {

	/**
	 * 加载更多工具类
	 */
	final LoadMoreFooter loadMoreFooter;
	/**
	 * retry事件
	 */
	final RetryListener retryListener;

	/**
	 * 构造函数
	 *
	 * @param loadMoreFooter
	 *            加载更多类
	 * @param retryListener
	 *            retry事件
	 */
	FooterRetryListener(LoadMoreFooter loadMoreFooter,
			RetryListener retryListener) {
		this.loadMoreFooter = loadMoreFooter;
		this.retryListener = retryListener;
	}

	@Override
	public final void onClick(View v) {
		if (NetworkState.noNetwork) {
			Toast.makeText(loadMoreFooter.context,
					loadMoreFooter.context.getResources().getString(
							R.string.checkNet), Toast.LENGTH_SHORT).show();
		} else {
			// 隐藏重试布局
			loadMoreFooter.retryView.setVisibility(View.GONE);
			// 显示loading界面
			loadMoreFooter.loadingView.setVisibility(View.VISIBLE);
			// 重试事件
			retryListener.onRetry();
		}
	}
}
