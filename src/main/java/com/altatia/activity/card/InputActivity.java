/*
 * Lets the user type a card code by hand and returns it to the caller as the QRCode extra with
 * result code 100, the pair HomeActivity.onActivityResult checks.
 */
package com.altatia.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.R;
import com.altatia.widget.SearchEditText;

public class InputActivity extends AbstractActivity {
	private SearchEditText searchEditText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_input);
		searchEditText = (SearchEditText) findViewById(R.id.et_search);
	}

	/**
	 * The text is returned as typed, even when empty, on the activity's own starting intent.
	 */
	public void sumbitCar(View view) {
		String qrCode = searchEditText.getText().toString();

		Intent intent = this.getIntent();
		intent.putExtra("QRCode", qrCode);
		this.setResult(100, intent);
		this.finish();
	}
}
