/*
 * Lists consumption records for the card whose QR code arrives in the "QRCode" extra. onCreate
 * starts LoadConsumeRecordsTask, and loadMoreRecords starts LoadMoreConsumeTask. Both tasks
 * receive this activity, whose package-private fields are reachable from this package.
 */
package com.altatia.activity.card;

import android.os.Bundle;
import android.widget.ListView;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.R;
import com.altatia.activity.adapter.RecordAdapter;
import com.altatia.model.CardItemVo;
import com.altatia.utils.ActivityUtils;
import com.altatia.utils.LoadMoreFooter;

import java.util.List;

public class ConsumeActivity extends AbstractActivity {
	List<CardItemVo> records;
	ListView recordList;
	LoadMoreFooter listPager;
	RecordAdapter recordAdapter;
	String qrCode;
	/**
	 * Page numbers start at 1.
	 */
	int pageIndex = 1;

	static void loadMoreRecords(ConsumeActivity activity) {
		new LoadMoreConsumeTask(activity).execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_consume);
		titleView.setText("消费记录");
		qrCode = getIntent().getStringExtra("QRCode");
		recordList = (ListView) findViewById(R.id.shopsList);
		new LoadConsumeRecordsTask(this).execute();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Runs after super.onDestroy on whatever list records holds at that point.
		ActivityUtils.clearList(records);
	}
}
