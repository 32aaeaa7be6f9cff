/*
 * Runs a subclass's runInBackground work on an AsyncTask worker and turns its failures into error
 * reports on the owning activity. Before starting, it checks the shared NetworkState flag and may
 * show the activity's loading dialog. Every exception is logged and passed to
 * AbstractActivity.handleTaskError with a numeric code, and the task is cancelled so that
 * onCancelled closes the dialog. A normal finish hands a non-null result to onPostExecute2, shows
 * a generic message for null, and then closes the dialog.
 */
package com.altatia.activity;

import android.os.AsyncTask;

import com.altatia.R;
import com.altatia.utils.AsyncTaskCallback;
import com.altatia.utils.NetworkState;
import com.altatia.utils.errors.ApiException;
import com.altatia.utils.errors.ApiStateException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * A thin {@link AsyncTask} which includes exception handler which is
 * automatically bound to the {@link AbstractActivity}.
 * <p>
 * Subclasses implement {@link #onPostExecute2}, which is only called with a
 * non-null result.
 * 
 */
public abstract class ActivityTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> implements
		AsyncTaskCallback<Params, Progress, Result> {

	final AbstractActivity activity;
	private String message;
	private boolean cancelable = true;
	private boolean progressShown = true;

	/**
	 * Instantiates a new task.
	 * 
	 * @param activity
	 *            the activity
	 */
	public ActivityTask(AbstractActivity activity) {
		this.activity = activity;
		// Without a message, no loading dialog is shown or dismissed, because every dialog call
		// checks progressShown.
		this.progressShown = false;
	}

	/**
	 * Instantiates a new task.
	 * 
	 * @param activity
	 *            the activity
	 */
	public ActivityTask(AbstractActivity activity, String message) {
		this.activity = activity;
		this.message = message;

	}

	@Override
	protected Result doInBackground(final Params... params) {
		Result result = null;
		// Each handler logs the exception and reports a code: 5 for ApiStateException, 4 for
		// anything unlisted, and 6 for the other caught types. It then cancels without
		// interrupting, so onCancelled runs instead of onPostExecute.
		try {
			result = runInBackground(params);
		} catch (final UnknownHostException exception) {
			exception.printStackTrace();
			AbstractActivity.handleTaskError(activity, 6, this);
			cancel(false);
		} catch (final ApiStateException exception) {
			exception.printStackTrace();
			AbstractActivity.handleTaskError(activity, 5, this);
			cancel(false);
		} catch (final SocketException exception) {
			exception.printStackTrace();
			AbstractActivity.handleTaskError(activity, 6, this);
			cancel(false);
		} catch (final SocketTimeoutException exception) {
			exception.printStackTrace();
			AbstractActivity.handleTaskError(activity, 6, this);
			cancel(false);
		} catch (final ApiException exception) {
			exception.printStackTrace();
			AbstractActivity.handleTaskError(activity, 6, this);
			cancel(false);
		} catch (final ConnectTimeoutException exception) {
			exception.printStackTrace();
			AbstractActivity.handleTaskError(activity, 6, this);
			cancel(false);
		} catch (final Exception exception) {
			exception.printStackTrace();
			AbstractActivity.handleTaskError(activity, 4, this);
			cancel(false);
		}

		return result;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (progressShown) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(final Result result) {
		super.onPostExecute(result);

		// The result is null here only when runInBackground returned null without throwing,
		// because a thrown failure cancels the task.
		if (result == null) {
			activity.showMessage(activity.getString(R.string.catch_all));
		} else {
			onPostExecute2(result);
		}

		if (progressShown) {
			activity.loadingDialog.dismiss();
		}

	}

	@Override
	protected void onPreExecute() {
		if (NetworkState.noNetwork) {
			activity.showToast(activity.getString(R.string.connection_error));
			cancel(false);
		}
		if (progressShown) {
			activity.showLoading(message, cancelable);
		}
		super.onPreExecute();
	}

}
