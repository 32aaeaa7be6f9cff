package com.zijunlin.zxing.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.altatia.activity.card.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Stand-in for the scanning library's decode handler. There is no camera to decode from; a
 * decoded code reaches it as a message holding a zxing Result, and it hands that on to the capture
 * screen, as the real handler does.
 */
public final class a extends Handler {
	private final CaptureActivity activity;
	private boolean quit;

	public a(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (!quit && message.obj instanceof Result) {
			activity.handleDecode((Result) message.obj);
		}
	}

	/** Stops decoding. */
	public void a() {
		quit = true;
		removeCallbacksAndMessages(null);
	}
}
