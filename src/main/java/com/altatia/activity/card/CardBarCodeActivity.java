/*
 * Shows a card value either as a CODE_128 barcode or as a QR code, chosen by the boolean extra
 * "cardTypeBar". Each encoder asks ZXing's MultiFormatWriter for a BitMatrix and copies it, row by
 * row, into an ARGB_8888 bitmap. The barcode is then stretched before display. barcodeBitmap holds
 * whichever bitmap ends up shown and is recycled in onDestroy.
 */
package com.altatia.activity.card;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class CardBarCodeActivity extends AbstractActivity {
	private static BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;
	private static int barcodeCounter = 0;
	private Bitmap barcodeBitmap;

	private static Bitmap encodeBarcode(String codeStr, BarcodeFormat format) {
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix matrix = null;
		try {
			// 360×100 is the requested size, and null means no encode hints. Width and height are
			// read back from the matrix below rather than assumed.
			matrix = writer.encode(codeStr, format, 360, 100, null);
		} catch (WriterException | IllegalArgumentException e) {
			// CODE_128 rejects an empty or non-ASCII value with IllegalArgumentException.
			e.printStackTrace();
			// onCreate then leaves the ImageView empty, as for a QR code that fails.
			return null;
		}

		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; ++y) {
			// Row-major index: in a 360-wide matrix, pixel (5, 2) lands at 2 × 360 + 5 = 725.
			int offset = y * width;
			for (int x = 0; x < width; ++x) {
				pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		// Stride equals width because the array has no row padding.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	private static Bitmap encodeQrCode(String codeStr) {
		try {
			// No hints are passed, so ZXing's defaults apply to error correction and margin.
			BitMatrix matrix = new MultiFormatWriter().encode(codeStr, BarcodeFormat.QR_CODE, 300, 300);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; ++y) {
				for (int x = 0; x < width; ++x) {
					// Unset modules stay 0, which in ARGB is fully transparent rather than white,
					// so whatever lies behind the ImageView shows through.
					if (matrix.get(x, y)) {
						pixels[y * width + x] = Color.BLACK;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}

		return null;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barcode_popup);
		ImageView bar = (ImageView) findViewById(R.id.cardImage);
		TextView d = (TextView) findViewById(R.id.cardContentText);
		TextView barCodeid = (TextView) findViewById(R.id.cardName);
		String cardNo = getIntent().getStringExtra("cardNo");
		boolean cardTypeBar = getIntent().getBooleanExtra("cardTypeBar", false);
		if (cardTypeBar) {
			titleView.setText("条形码");
			barcodeBitmap = encodeBarcode(cardNo, barcodeFormat);
			Bitmap bitmap = barcodeBitmap;
			if (bitmap != null) {
				// 在这里对barcodeBitmap进行扩展.
				Matrix matrix = new Matrix();
				float scaleX = 4f;
				float scaleY = 2f;
				// The bitmap is scaled 4× wide and 2× tall, so a 360×100 barcode becomes 1440×200,
				// with filtering on.
				matrix.postScale(scaleX, scaleY);

				// 对barcodeBitmap扩展
				Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

				// The scaled copy is a separate bitmap, so the unscaled source is freed at once.
				bitmap.recycle();
				barcodeBitmap = resizeBitmap;
			}
			barCodeid.setText(cardNo);
			d.setText("请将下面的条形码展示给商户,商户会通过这个条形码为您确认此次消费。");
		} else {
			titleView.setText("二维码");
			barcodeBitmap = encodeQrCode(cardNo);
			d.setText("请将下面的二维码展示给商户，商户会通过这个二维码为您确认此次消费。");
			barCodeid.setVisibility(View.GONE);
		}
		// A null from either encoder leaves the ImageView as the layout defines it.
		if (barcodeBitmap != null) {
			bar.setImageBitmap(barcodeBitmap);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared after recycling so the bitmap is not recycled twice.
		if (barcodeBitmap != null) {
			barcodeBitmap.recycle();
			barcodeBitmap = null;
		}
	}

}
