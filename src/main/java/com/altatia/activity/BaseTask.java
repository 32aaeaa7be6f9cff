/*
 * Base for background tasks tied to an AbstractActivity. Before running, it hides the content area
 * and shows a cancelable loading dialog, then runs the subclass's runInBackground off the UI
 * thread. A caught exception is posted to the UI thread as an ErrorRunnable toast, and the task
 * cancels itself and returns null. A null result replaces the content with a default error
 * message, a non-null one goes to onPostExecute2, and the loading dialog is hidden afterwards or
 * on cancel.
 */
package com.altatia.activity;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altatia.utils.AsyncTaskCallback;
import com.altatia.utils.NetworkState;
import com.altatia.utils.errors.ApiException;
import com.altatia.utils.errors.ApiStateException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 异步任务的基类
 * @param <Params> 任务参数
 * @param <Progress> 任务进度
 * @param <Result> 任务数结果
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> 
	implements AsyncTaskCallback<Params, Progress, Result> {
	
	/**
	 * 关联的界面
	 */
	final AbstractActivity activity;
	
	private boolean showProgress = true;

	/**
	 * 构造方法
	 * @param activity 当前工程的界面
	 */
	public BaseTask(AbstractActivity activity) {
		this.activity = activity;
	}

	/**
	 * 执行背景操作(执行失败时则返回null)
	 * @param params 需要的参数
	 * @return Result 指定的返回结果
	 */
	@Override
	protected Result doInBackground(Params... params) {
		// The specific network and API exceptions are caught before Exception. ApiStateException
		// maps to code 5, the other listed ones to 6, and anything else to 4.
		try {
			return runInBackground(params);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			activity.runOnUiThread(new ErrorRunnable(activity, 6, this));
			cancel(false);
		} catch (ApiStateException e) {
			e.printStackTrace();
			activity.runOnUiThread(new ErrorRunnable(activity, 5, this));
			cancel(false);
		} catch (SocketException e) {
			e.printStackTrace();
			activity.runOnUiThread(new ErrorRunnable(activity, 6, this));
			cancel(false);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			activity.runOnUiThread(new ErrorRunnable(activity, 6, this));
			cancel(false);
		} catch (ApiException e) {
			e.printStackTrace();
			activity.runOnUiThread(new ErrorRunnable(activity, 6, this));
			cancel(false);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			activity.runOnUiThread(new ErrorRunnable(activity, 6, this));
			cancel(false);
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new ErrorRunnable(activity, 4, this));
			cancel(false);
		}
		return null;
	}

	/**
	 * 执行结束后的操作
	 * @param result 执行后的返回结果
	 */
	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		// Because every caught exception also cancels the task, which routes it to onCancelled, a
		// null here comes from runInBackground itself returning null.
		if (result == null) {
			View messageView = activity.getLayoutInflater().inflate(R.layout.gsm_base_dialog_message, null);
			TextView tvMessage = (TextView) messageView.findViewById(R.id.gsm_base_tvMessage);
			tvMessage.setText(activity.getString(R.string.error_message_default));
			activity.contentLayout.removeAllViews();
			activity.contentLayout.setGravity(Gravity.CENTER);
			activity.contentLayout.addView(messageView);
		} else {
			onPostExecute2(result);
		}
		activity.hideLoading();
	}

	/**
	 * 执行前的操作
	 */
	@Override
	protected void onPreExecute() {
		// With no network the task asks to be cancelled, so onCancelled, not onPostExecute,
		// follows, and it hides the loading dialog shown below.
		if (showProgress && NetworkState.noNetwork) {
			activity.showToast(activity.getString(R.string.error_no_network));
			cancel(false);
		}
		activity.contentLayout.setVisibility(LinearLayout.GONE);
		activity.showLoading(null, true);
		super.onPreExecute();
	}

	/**
	 * 取消执行后的操作
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.hideLoading();
	}
}
