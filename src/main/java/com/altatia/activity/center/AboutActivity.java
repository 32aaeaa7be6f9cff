/*
 * Fills the about screen with the app name, the installed version from the package manager, and a
 * contact address whose clicks go to AboutEmailListener.
 */
package com.altatia.activity.center;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.R;

/**
 * 关于：应用名称、版本和联系邮箱。
 */
public class AboutActivity extends AbstractActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		titleView.setText("关于");
		// If the package lookup fails, the version line shows only its label with an empty
		// version.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.about_name_id))
				.setText(getString(R.string.app_name));
		((TextView) findViewById(R.id.about_version_id)).setText("版本："
				+ versionName);
		TextView emailText = (TextView) findViewById(R.id.about_email_id);
		emailText.setText(getString(R.string.email_url));
		emailText.setOnClickListener(new AboutEmailListener(this));
	}
}
