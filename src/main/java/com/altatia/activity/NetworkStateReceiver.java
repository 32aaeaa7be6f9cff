package com.altatia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altatia.utils.NetworkState;

/**
 * Receiver used to update the network state. While a network is available,
 * every other broadcast triggers a network check on the welcome screen.
 */
final class NetworkStateReceiver extends BroadcastReceiver {

	final WelcomeActivity activity;

	NetworkStateReceiver(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Updates the shared state first, so checkNetwork sees the current value.
		NetworkState.updateNetworkState(context);
		if (!NetworkState.noNetwork) {
			synchronized (this) {
				// canNavigate flips on each connected broadcast, so only every other one starts a
				// check.
				if (activity.canNavigate) {
					activity.checkNetwork();
					activity.canNavigate = false;
				} else {
					activity.canNavigate = true;
				}
			}
		}
	}
}
