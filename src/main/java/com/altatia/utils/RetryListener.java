/*
 * Single-method callback that FooterRetryListener invokes when the user taps retry while online.
 */
package com.altatia.utils;

/**
 * 重试接口
 */
public interface RetryListener {
	public void onRetry();
}
