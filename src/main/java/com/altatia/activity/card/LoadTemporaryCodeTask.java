/*
 * Requests a temporary pay code for the card's qrCode and shows it in codeActivity.codeView, or
 * toasts the server message on failure.
 */
package com.altatia.activity.card;

import android.widget.TextView;

import com.altatia.activity.BaseTask;
import com.altatia.api2.AltatiaApi;
import com.altatia.model.ResultVo;

final class LoadTemporaryCodeTask extends BaseTask {
	final CardTemporaryCodeActivity codeActivity;

	LoadTemporaryCodeTask(final CardTemporaryCodeActivity activity) {
		super(activity);
		this.codeActivity = activity;
	}

	@Override
	public final Object runInBackground(Object[] reserved) {
		return AltatiaApi.getInstance().requestPayCode(this.codeActivity.qrCode);
	}

	@Override
	public final void onPreExecute2() {
	}
	
	@Override
	public final void onPostExecute2(Object result) {
		ResultVo resultVo = (ResultVo) result;
		if (!resultVo.isSuccess()) {
			this.codeActivity.showToast(resultVo.getMessage());
		} else {
			String code = resultVo.getMessage();
			TextView codeView = this.codeActivity.codeView;
			// The code is trimmed and loses its first and last character. For example, an
			// 8-character reply shows its 6 inner characters.
			code = code.trim();
			codeView.setText(code.substring(1, code.length() - 1));
		}
	}
}
