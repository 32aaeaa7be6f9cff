/*
 * Refreshes the stored network state on each broadcast, ignoring the intent's action and extras.
 */
package com.altatia.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altatia.utils.NetworkState;

/**
 * 网络状态变化时更新网络状态
 */
public final class NetWorkStatusReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		NetworkState.updateNetworkState(context);
	}
}
