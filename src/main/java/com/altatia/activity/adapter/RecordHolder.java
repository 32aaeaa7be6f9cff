/*
 * Caches a record row's three text views for RecordAdapter's view reuse.
 */
package com.altatia.activity.adapter;

import android.widget.TextView;

final class RecordHolder {

	TextView numberView;
	TextView nameView;
	TextView dateView;
}
