package com.altatia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altatia.model.CarInfoVo;
import com.altatia.model.CarListVo;
import com.altatia.model.ResultVo;
import com.altatia.model.UserInfo;
import com.altatia.api.ServiceApi;
import com.altatia.card.database.CardDatabase;
import com.altatia.api2.AltatiaApi;
import com.altatia.utils.ActivityUtils;
import com.altatia.utils.AsyncTaskCallback;
import com.altatia.utils.DiskCache;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;

/**
 * Base screen. By default it puts the subclass layout inside a shared frame with a title bar and
 * back button. It owns the loading and message dialogs and closes them in onDestroy.
 */
public abstract class AbstractActivity extends Activity {
	/**
	 * 基础的正文布局
	 */
	protected LinearLayout contentLayout;

	/**
	 * 基础的顶部标题栏
	 */
	protected RelativeLayout titleBar;

	/**
	 * 标题栏的操作按钮
	 */
	protected Button actionButton;

	protected Button backButton;

	/**
	 * 基础的标题
	 */
	public TextView titleView;

	protected boolean titleEnabled = true;

	/**
	 * Read in onCreate, so a subclass must change it before super.onCreate runs.
	 */
	protected boolean useDefaultLayout = true;

	/**
	 * Loading弹出框的对象
	 */
	Dialog loadingDialog;

	/**
	 * 加载视图的布局
	 */
	private View loadingView;

	/**
	 * 消息弹出框的对象
	 */
	private Dialog messageDialog;

	/**
	 * 消息视图的布局
	 */
	private View messageView;

	/**
	 * Codes 4, 5 and 6 match the cases handled in ErrorRunnable.
	 */
	private final int errorGeneral = 4;

	private final int errorDataInvalid = 5;

	private final int errorNetwork = 6;

	/**
	 * 显示Toast信息提示
	 * 
	 * @param text
	 */
	public final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示通知、系统错误、输入校验提示用的对话框
	 * 
	 * @param title
	 * @param message
	 * @param cancelable
	 * @param buttonOkText
	 * @param listenerOk
	 * @param buttonCancelText
	 * @param listenerCancel
	 */
	public final void showAlertDialog(String title, String message,
			boolean cancelable, String buttonOkText,
			DialogInterface.OnClickListener listenerOk, String buttonCancelText,
			DialogInterface.OnClickListener listenerCancel) {
		// 处理之前的消息框
		if (messageDialog != null) {
			// Only one message dialog is held at a time. The old one is closed so that onDestroy
			// dismisses the current one.
			messageDialog.dismiss();
			messageDialog = null;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 设置出错图标
		builder.setIcon(android.R.drawable.ic_dialog_alert);

		builder.setTitle(title);

		// 错误消息提示
		builder.setMessage(message);

		// 确认按钮
		builder.setPositiveButton(buttonOkText, listenerOk);

		// 取消按钮
		builder.setNegativeButton(buttonCancelText, listenerCancel);

		// 是否可以取消
		builder.setCancelable(cancelable);

		// 生成对话框
		messageDialog = builder.create();

		// 显示消息弹出框
		messageDialog.show();
	}

	/**
	 * 显示加载提示
	 * 
	 * @param loadingText
	 *            加载提示文字
	 * @param cancelable
	 *            是否设置为可以取消
	 */
	public final void showLoading(String loadingText, boolean cancelable) {
		// 处理加载提示界面
		if (loadingDialog == null) {
			// The dialog and its view are built once and reused on every later call.
			loadingDialog = new Dialog(this, R.style.gsm_base_dialog);
			loadingView = getLayoutInflater().inflate(
					R.layout.gsm_base_dialog_loading, null);
			loadingDialog.setContentView(loadingView);
		}
		// Null, empty or whitespace-only text falls back to the default wait string.
		if (loadingText == null || !(loadingText.trim().length() > 0)) {
			loadingText = getString(R.string.gsm_text_wait);
		}

		TextView tvLoading = (TextView) loadingView
				.findViewById(R.id.gsm_base_tvMessage);

		tvLoading.setText(loadingText);

		loadingDialog.setCancelable(cancelable);

		// 加载提示
		loadingDialog.show();
	}

	/**
	 * 隐藏加载提示
	 */
	public final void hideLoading() {
		// Undoes the GONE set in BaseTask.onPreExecute.
		if (contentLayout != null) {
			contentLayout.setVisibility(LinearLayout.VISIBLE);
		}
		// showLoading must have run first, otherwise loadingDialog is null and this throws.
		loadingDialog.dismiss();
	}

	/**
	 * 显示视图正文
	 * 
	 * @param layout
	 *            视图布局ID
	 */
	@Override
	public void setContentView(int layout) {

		// The shared frame goes straight to the window. Any other layout goes inside the content
		// area once onCreate has found it, and before that it goes to the window.
		if (layout == R.layout.gsm_base_activity_common_inner) {
			super.setContentView(layout);
		} else {
			if (contentLayout != null) {
				contentLayout.removeAllViews();
				contentLayout.addView(getLayoutInflater().inflate(layout, null));
			} else {
				super.setContentView(layout);
			}
		}
	}

	/**
	 * 显示视图正文
	 * 
	 * @param view
	 *            视图对象
	 */
	@Override
	public void setContentView(View view) {
		// Needs contentLayout, so this only works between onCreate and onDestroy.
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}

	/**
	 * 显示视图正文
	 * 
	 * @param view
	 *            视图对象
	 * @param params
	 *            视图布局
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentLayout.removeAllViews();
		contentLayout.addView(view, params);
	}

	/**
	 * 创建
	 * 
	 * @param savedInstanceState
	 *            保存的实例状态
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy.
		ActivityUtils.addActivity(this);
		if (useDefaultLayout) {
			setContentView(R.layout.gsm_base_activity_common_inner);
			titleBar = (RelativeLayout) this
					.findViewById(R.id.gsm_base_layCommonTitle);
			backButton = (Button) this.findViewById(R.id.gsm_base_btnBack);
			actionButton = (Button) this
					.findViewById(R.id.gsm_base_btnTitleAction);
			backButton.setOnClickListener(new BackClickListener(this));
		}

		// These lookups run in both branches. Without the default frame they only find views if a
		// layout was already set, otherwise both fields stay null.
		titleView = (TextView) this.findViewById(R.id.gsm_base_layTxtTitle);
		contentLayout = (LinearLayout) this
				.findViewById(R.id.gsm_base_layContent);

	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {

		// hideLoading checks this for null, so a late call after destroy skips the layout.
		contentLayout = null;

		ActivityUtils.dismissDialog(loadingDialog);
		ActivityUtils.dismissDialog(messageDialog);

		ActivityUtils.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 显示消息
	 * 
	 * @param messageText
	 *            显示的消息
	 */
	public final void showMessage(String messageText) {

		// A new message view is inflated on each call. It replaces everything in the content area,
		// centred.
		messageView = getLayoutInflater().inflate(
				R.layout.gsm_base_dialog_message, null);

		TextView tvMessage = (TextView) messageView
				.findViewById(R.id.gsm_base_tvMessage);

		tvMessage.setText(messageText);

		contentLayout.removeAllViews();

		contentLayout.setGravity(Gravity.CENTER);

		contentLayout.addView(messageView);
	}

	/**
	 * Posts the error toast of a failed task to the UI thread, as BaseTask does inline. Called
	 * from the task's background thread.
	 */
	static void handleTaskError(AbstractActivity activity, int errorCode,
			AsyncTaskCallback task) {
		activity.runOnUiThread(new ErrorRunnable(activity, errorCode, task));
	}

	public final CarListVo fetchCarList(boolean isLoadAll)
			throws JSONException {
		CarListVo result = null;
		// Stays empty for logged-in users, so the requests carry no device id.
		String deviceId = "";
		// 已登录时不使用设备标识
		if (!ActivityUtils.isLoggedIn()) {
			SharedPreferences settings = getSharedPreferences("itktnew",
					Context.MODE_PRIVATE);
			deviceId = settings.getString("DeviceId", "");
			// 如果未登录且设备标识为空则直接返回空列表
			boolean isDeviceIdEmpty = deviceId == null
					|| deviceId.trim().length() == 0;
			// Not logged in and no device id, so this returns at once without any request. The
			// result has no cars list (getCars() is null) and is marked finished.
			if (isDeviceIdEmpty) {
				result = new CarListVo();
				result.markFinished();
				return result;
			}
		}

		String tailTicks = "";
		// With isLoadAll the marker stays empty, so the request starts from nothing.
		if (!isLoadAll) {
			// 如果不是加载全部的情况下从上一次同步时间戳开始更新
			tailTicks = CardDatabase.getInstance(this).getLastUpdateTicks();
		}
		ServiceApi api = AltatiaApi.getInstance();
		// 查询云端卡数量，成功时消息内容为数量
		ResultVo countResult = api.getCardCount(deviceId, tailTicks);
		if (countResult.isSuccess()) {
			// A non-numeric message throws NumberFormatException, which reaches the caller.
			int quantity = Integer.parseInt(countResult.getMessage());
			// 如果云端的卡数量为空则直接返回空列表
			if (quantity == 0) {
				// Same as the early return: finished, and getCars() is null.
				result = new CarListVo();
				result.markFinished();
			} else {
				// 按每页60条分页获取
				int pageSize = 60;
				// Pages run from 1 until page * pageSize reaches quantity. For example, 130 cards
				// fetch pages 1, 2 and 3 (60 + 60 + 10).
				int page = 0;
				// 从第1页开始
				do {
					page++;
					CarListVo vo = api
							.getCards(deviceId, tailTicks, page, pageSize);
					// The first page becomes the result whatever its success flag. Later pages are
					// merged only when both they and the first page succeeded, since a failed
					// first page carries no cars list.
					if (result == null) {
						result = vo;
					} else if (vo.isSuccess() && result.isSuccess()) {
						List<CarInfoVo> theCars = vo.getCars();
						if (ActivityUtils.isNotEmpty(theCars)) { // 当查询的结果不为空时
							result.getCars().addAll(theCars);
							// 清空查询到的数据
							theCars.clear();
						}
					}
					// 直到第page * pageSize条记录是最后一条
				} while (quantity - page * pageSize > 0);
			}
		} else {
			// When the count request fails, a single request for page 1 with page size 200 is
			// made, and its result is returned as is.
			result = api.getCards(deviceId, tailTicks, 1, 200);
		}
		return result;
	}

	/**
	 * Stores in DeviceIdToUser the email the device id was last bound to. The migrate request is
	 * the last test in the condition. It is sent only for a cached user whose email differs from
	 * the stored one, with a non-blank device id. The preference is written only when that request
	 * succeeds.
	 */
	public final void saveDeviceIdToUser() {
		SharedPreferences settings = getSharedPreferences("itktnew",
				Context.MODE_PRIVATE);
		// 获取设备标识
		String deviceId = settings
				.getString("DeviceId", "");
		UserInfo user = (UserInfo) DiskCache
				.loadObject("userInfo");
		SharedPreferences settings2 = getSharedPreferences("itktnew",
				Context.MODE_PRIVATE);
		// 从缓存中获取设备标识用户的值
		String deviceidToUser = settings2.getString(
				"DeviceIdToUser", "");
		// 用户不为空、用户不等于设备用户、设备标识不为空且云端请求成功则保存设备用户
		if (user != null && !user.getEmail().equals(deviceidToUser)
				&& deviceId != null && deviceId.trim().length() > 0
				&& AltatiaApi.getInstance().migrateDeviceToUser(deviceId).isSuccess()) {
			String deviceUser = user.getEmail();
			SharedPreferences settings3 = getSharedPreferences(
					"itktnew", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings3.edit();
			editor.putString("DeviceIdToUser",
					deviceUser);
			editor.commit();
		}
	}
}
