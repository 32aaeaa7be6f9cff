/*
 * Retry handler for the load-more footer that LoadConsumeRecordsTask adds. It moves
 * ConsumeActivity to the next page and asks it to load more records.
 */
package com.altatia.activity.card;

import com.altatia.utils.RetryListener;

final class ConsumeLoadMoreListener implements RetryListener {
	final LoadConsumeRecordsTask task;

	ConsumeLoadMoreListener(final LoadConsumeRecordsTask task) {
		this.task = task;
	}

	@Override
	public final void onRetry() {
		this.task.consumeActivity.pageIndex++;
		ConsumeActivity.loadMoreRecords(this.task.consumeActivity);
	}
}
