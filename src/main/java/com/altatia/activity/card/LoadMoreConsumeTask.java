/*
 * Fetches the next page of consumption records for ConsumeActivity and appends it to the shown
 * list. It reads the qrCode and the pageIndex that ConsumeLoadMoreListener has just advanced. It
 * adds the page to consumeActivity.records, the list recordAdapter was built over, and redraws.
 * The footer stays only while pages come back full.
 */
package com.altatia.activity.card;

import com.altatia.activity.ActivityTask;
import com.altatia.api2.AltatiaApi;
import com.altatia.model.CarItemListVo;
import com.altatia.model.CardItemVo;
import com.altatia.utils.ActivityUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;

final class LoadMoreConsumeTask extends ActivityTask {
	final ConsumeActivity consumeActivity;

	LoadMoreConsumeTask(final ConsumeActivity activity) {
		super(activity);
		this.consumeActivity = activity;
	}

	@Override
	public final Object runInBackground(Object[] reserved) throws UnsupportedEncodingException, JSONException {
		return AltatiaApi.getInstance().getPayList(consumeActivity.qrCode, consumeActivity.pageIndex);
	}

	@Override
	public final void onPreExecute2() {
		// Runs only after a failed load-more (ErrorRunnable): the page the listener moved to is
		// given back, and the footer offers it again.
		this.consumeActivity.pageIndex--;
		this.consumeActivity.listPager.showRetry();
	}

	@Override
	public final void onPostExecute2(Object result) {
		CarItemListVo resultVo = (CarItemListVo) result;
		if (!resultVo.isSuccess()) {
			consumeActivity.showToast(resultVo.getMessage());
		} else {
			List<CardItemVo> records = resultVo.getItems();
			if (ActivityUtils.isEmpty(records)) {
				// An empty page means there is nothing more to load, so the footer is removed and
				// the list stays as it is.
				this.consumeActivity.listPager.removeFooter();
			} else {
				// 不足一页（20条）时不再加载更多
				if (records.size() < 20) {
					this.consumeActivity.listPager.removeFooter();
				}
				// A short page is still appended. For example, 7 records are added even though the
				// footer has just been removed.
				this.consumeActivity.records.addAll(records);
				this.consumeActivity.recordAdapter.notifyDataSetChanged();
				this.consumeActivity.listPager.showRetry();
			}
		}
	}
}
