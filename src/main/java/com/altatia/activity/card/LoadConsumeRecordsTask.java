/*
 * Loads the first page of consumption records for the card in ConsumeActivity and shows them.
 * runInBackground asks the API for consumeActivity.qrCode at the current pageIndex. onPostExecute2
 * then either toasts the server message, shows the no-records text, or builds a RecordAdapter over
 * the returned list. A full page is taken to mean more may follow, so a LoadMoreFooter is added
 * whose listener moves pageIndex on and asks for the next page.
 */
package com.altatia.activity.card;

import com.altatia.activity.BaseTask;
import com.altatia.activity.adapter.RecordAdapter;
import com.altatia.api2.AltatiaApi;
import com.altatia.model.CarItemListVo;
import com.altatia.utils.ActivityUtils;
import com.altatia.utils.LoadMoreFooter;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

final class LoadConsumeRecordsTask extends BaseTask {
	final ConsumeActivity consumeActivity;

	LoadConsumeRecordsTask(final ConsumeActivity activity) {
		super(activity);
		this.consumeActivity = activity;
	}

	@Override
	public final Object runInBackground(Object[] reserved) throws UnsupportedEncodingException, JSONException {
		return AltatiaApi.getInstance().getPayList(consumeActivity.qrCode, consumeActivity.pageIndex);
	}

	@Override
	public final void onPreExecute2() {
		// Runs only after a failed load (ErrorRunnable). ConsumeLoadMoreListener raises pageIndex
		// by one before each load-more. Here it is lowered by one.
		this.consumeActivity.pageIndex--;
	}

	@Override
	public final void onPostExecute2(Object result) {
		CarItemListVo resultVo = (CarItemListVo) result;
		if (!resultVo.isSuccess()) {
			consumeActivity.showToast(resultVo.getMessage());
		} else {
			// The records list is replaced here, and LoadMoreConsumeTask later appends its pages
			// to this same list.
			consumeActivity.records = resultVo.getItems();
			if (ActivityUtils.isEmpty(consumeActivity.records)) {
				consumeActivity.showMessage("暂无消费记录！");
			} else {
				consumeActivity.recordAdapter = new RecordAdapter(consumeActivity, 
						consumeActivity.records);

				// Only a full page of 20 gets the footer. For example, 20 records show it and 13
				// do not.
				if (20 == consumeActivity.records.size()) {
					consumeActivity.listPager = new LoadMoreFooter(consumeActivity.recordList);
					consumeActivity.listPager.showFooter(consumeActivity, 
						new ConsumeLoadMoreListener(this));
				}
				consumeActivity.recordList.setAdapter(consumeActivity.recordAdapter);
			}
		}
	}
}
