/*
 * Screen for a card's verification code. onCreate stores the "QRCode" extra and the text view
 * before starting LoadTemporaryCodeTask with this activity, so both are set when the task begins.
 */
package com.altatia.activity.card;

import android.os.Bundle;
import android.widget.TextView;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.R;

public class CardTemporaryCodeActivity extends AbstractActivity {
	String qrCode;
	TextView codeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_card_temp_code);
		titleView.setText("验证码");
		qrCode = getIntent().getStringExtra("QRCode");
		codeView = (TextView) findViewById(R.id.cardContentText);
		new LoadTemporaryCodeTask(this).execute();
	}
}
