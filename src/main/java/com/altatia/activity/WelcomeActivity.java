/*
 * Startup screen that fades in a splash image over one second and gates entry to HomeActivity on
 * network availability. checkNetwork either opens HomeActivity and finishes, or shows a
 * non-cancelable dialog offering network settings or quitting, registering a connectivity receiver
 * the first time. dialogShown makes onRestart refresh the network state and check again, and
 * onDestroy unregisters the receiver and dismisses the dialog.
 */
package com.altatia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.altatia.activity.card.HomeActivity;
import com.altatia.utils.ActivityUtils;
import com.altatia.utils.NetworkState;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends Activity {
	/**
	 * 检查网络链接的对话框
	 */
	private AlertDialog networkDialog;
	/**
	 * 对话框是否显示的标记
	 */
	private boolean dialogShown;
	/**
	 * 网络状态接收器
	 */
	private NetworkStateReceiver networkReceiver;

	boolean canNavigate = true;

	/**
	 * 检查网络链接
	 */
	final void checkNetwork() {

		if (NetworkState.noNetwork) {
			if (networkDialog == null) {
				// Build.VERSION.SDK is the API level as a string; the Wi-Fi settings button is
				// added only from level 14 up.
				int sdk = Integer.parseInt(Build.VERSION.SDK);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.error_network_essential);
				builder.setMessage(R.string.error_network_not_work);
				builder.setPositiveButton(R.string.error_network_setting_2,
						new WirelessSettingsListener(this));
				if (sdk >= 14) {
					builder.setNeutralButton(R.string.error_network_setting_3,
							new WifiSettingsListener(this));
				}
				builder.setNegativeButton(R.string.error_network_quit_app,
						new HomeRedirectListener(this));
				networkDialog = builder.create();
				Window win = networkDialog.getWindow();
				WindowManager.LayoutParams lp = win.getAttributes();
				// Shifts the dialog 150 pixels vertically from where its gravity places it.
				lp.y = 150;
				win.setAttributes(lp);
				networkDialog.setCancelable(false);
				// The receiver is created and registered only together with the dialog, so it is
				// registered at most once, matching onDestroy's null check.
				networkReceiver = new NetworkStateReceiver(this);
				IntentFilter networkfilter = new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION);
				registerReceiver(networkReceiver, networkfilter);
			}
			networkDialog.show();
			dialogShown = true;
		} else {
			ActivityUtils.startClass(this, HomeActivity.class);
			finish();
			if (networkDialog != null) {
				networkDialog.dismiss();
			}
			finish();
		}
	}

	// 程序启动
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// 友盟 - 更新在线参数
		MobclickAgent.updateOnlineConfig(this);
		// 友盟 - 错误统计
		MobclickAgent.onError(this);
		setContentView(R.layout.welcome_page);
		// 获取屏幕信息
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ImageView splash = (ImageView) findViewById(R.id.welcomeImage);
		// 启动图淡入动画
		AlphaAnimation first_pic_anim = new AlphaAnimation(0.1f, 1.0f);
		first_pic_anim.setDuration(1000);
		splash.startAnimation(first_pic_anim);

		first_pic_anim.setAnimationListener(new SplashAnimationListener(this));
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// dialogShown is set only once the dialog appears, so a restart before that does nothing
		// here.
		if (dialogShown) {
			NetworkState.updateNetworkState(this.getApplicationContext());
			checkNetwork();
		}
	}

	// 程序停止访问
	@Override
	protected void onDestroy() {
		if (networkReceiver != null) {
			this.unregisterReceiver(networkReceiver);
		}
		ActivityUtils.dismissDialog(networkDialog);
		super.onDestroy();
	}
}
