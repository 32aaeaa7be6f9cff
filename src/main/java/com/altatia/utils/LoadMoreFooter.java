/*
 * Adds a footer to a ListView that shows either a loading row or a retry row. showFooter must run
 * first: it inflates the layout, sets the context and views, and attaches FooterRetryListener to
 * the retry row. showRetry and the retry click both depend on those fields. Callers switch to the
 * retry row with showRetry after a failed load, and the click handler switches back to loading.
 */
package com.altatia.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.altatia.activity.R;

/**
 * listview底部加载更多布局
 *
 */
public final class LoadMoreFooter {

	/**
	 * 加载listview布局对象
	 */
	private View footerView;
	/**
	 * footer retry布局
	 */
	RelativeLayout retryView;
	/**
	 * footer loading布局
	 */
	LinearLayout loadingView;
	/**
	 * 上下文对象
	 */
	Context context;

	/**
	 * ListView对象
	 */
	private ListView listView;

	/**
	 * 构造函数
	 *
	 * @param mListView
	 *            listview对象
	 */
	public LoadMoreFooter(ListView mListView) {
		super();
		this.listView = mListView;
	}

	/**
	 * 显示footer View
	 */
	public final View showFooter(Context context, RetryListener retry) {
		this.context = context;
		footerView = LayoutInflater.from(this.context).inflate(
				R.layout.item_footer_list, null);
		retryView = (RelativeLayout) footerView.findViewById(R.id.retry_view);
		loadingView = (LinearLayout) footerView
				.findViewById(R.id.loading_layout);
		FooterRetryListener footerRetry = new FooterRetryListener(this, retry);
		retryView.setOnClickListener(footerRetry);
		listView.addFooterView(footerView);
		listView.invalidate();
		return footerView;
	}

	/**
	 * 删除footer View
	 */
	public final void removeFooter() {
		if (footerView != null) {
			// The cast assumes the inflated layout's root is a RelativeLayout; only the most
			// recently shown footer is removed.
			RelativeLayout footerLayout = (RelativeLayout) footerView;
			listView.removeFooterView(footerLayout);
		}
	}

	/**
	 * 显示重试布局
	 */
	public final void showRetry() {
		loadingView.setVisibility(View.GONE);
		retryView.setVisibility(View.VISIBLE);
	}

}
