/*
 * Checks how BaseTask and ActivityTask handle a runInBackground that throws or returns null,
 * hosted by an InputActivity. Each builder returns an anonymous task that throws the given
 * exception, or returns null when there is none. Slot 0 of the shared array records that
 * onPreExecute2 ran and slot 1 that onPostExecute2 ran. Tests execute the task and spin the looper
 * until it finishes. They then read the latest toast, the cancel flag, the loading dialog and the
 * host's content layout.
 */
package com.altatia.activity;

import android.os.AsyncTask;

import com.altatia.AppDriver;
import com.altatia.activity.card.InputActivity;
import com.altatia.utils.errors.ApiException;
import com.altatia.utils.errors.ApiStateException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskErrorTest {

	/**
	 * Typed as AbstractActivity so its loadingDialog and contentLayout fields can be read.
	 */
	private AbstractActivity activity;

	@Before
	public void setUp() throws Exception {
		AppDriver.freshProcess();
		activity = Robolectric.buildActivity(InputActivity.class).setup().get();
	}

	/**
	 * A null exception makes the task finish with a null result.
	 */
	private BaseTask<Void, Void, String> baseTask(Exception thrown, boolean[] ran) {
		return new BaseTask<Void, Void, String>(activity) {
			public String runInBackground(Void... params) throws Exception {
				if (thrown != null) throw thrown;
				return null;
			}
			public void onPreExecute2() { ran[0] = true; }
			public void onPostExecute2(String result) { ran[1] = true; }
		};
	}

	/**
	 * Same as baseTask, but ActivityTask also takes the text "loading".
	 */
	private ActivityTask<Void, Void, String> activityTask(Exception thrown, boolean[] ran) {
		return new ActivityTask<Void, Void, String>(activity, "loading") {
			public String runInBackground(Void... params) throws Exception {
				if (thrown != null) throw thrown;
				return null;
			}
			public void onPreExecute2() { ran[0] = true; }
			public void onPostExecute2(String result) { ran[1] = true; }
		};
	}

	/** Both task bases turn network/API failures into error_network, ApiStateException into error_request_parameter_invalid, others into error_fail_sync, cancelling and closing the loading. */
	@Test
	public void eachExceptionShowsItsError() {
		// Each row pairs an exception with the string resource expected in the toast.
		Object[][] cases = {
				{new UnknownHostException(), R.string.error_network},
				{new SocketException(), R.string.error_network},
				{new SocketTimeoutException(), R.string.error_network},
				{new ApiException(), R.string.error_network},
				{new ConnectTimeoutException(), R.string.error_network},
				{new ApiStateException(), R.string.error_request_parameter_invalid},
				{new IllegalStateException(), R.string.error_fail_sync}};
		// kind 0 runs every case through BaseTask, and kind 1 through ActivityTask.
		for (int kind = 0; kind < 2; kind++) {
			for (Object[] c : cases) {
				// A new array for each case, so a hook flag from one run cannot satisfy the next.
				boolean[] ran = new boolean[2];
				AsyncTask<Void, Void, String> task = kind == 0
						? baseTask((Exception) c[0], ran) : activityTask((Exception) c[0], ran);
				task.execute();
				// Waiting for onPreExecute2 as well as FINISHED ensures the task really started,
				// since a cancelled AsyncTask also ends in FINISHED.
				AppDriver.await(() -> ran[0] && task.getStatus() == AsyncTask.Status.FINISHED);
				// The exception's toString is the assertion message, so a failure names the case.
				assertEquals(c[0].toString(), activity.getString((Integer) c[1]), ShadowToast.getTextOfLatestToast());
				// The failure cancels the task, which is why onPostExecute2 never runs.
				assertTrue(task.isCancelled());
				assertFalse(ran[1]);
				assertFalse(activity.loadingDialog.isShowing());
			}
		}
	}

	/** A null result shows error_message_default (BaseTask) or catch_all (ActivityTask) in the content. */
	@Test
	public void nullResultShowsDefaultMessage() {
		boolean[] ran = new boolean[2];
		// execute returns the task itself, so its status can be polled.
		AsyncTask<Void, Void, String> task = baseTask(null, ran).execute();
		AppDriver.await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals("暂无数据", AppDriver.texts(activity.contentLayout).get(0));
		AsyncTask<Void, Void, String> second = activityTask(null, ran).execute();
		AppDriver.await(() -> second.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals("出错了，请稍后重试", AppDriver.texts(activity.contentLayout).get(0));
		// The same array serves both tasks, so false here means neither hook ran in either task on
		// a null result.
		assertFalse(ran[0] || ran[1]);
		assertFalse(activity.loadingDialog.isShowing());
	}
}
