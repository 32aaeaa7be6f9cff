package com.zijunlin.zxing.a;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the scanning library's camera manager. The camera is a device this host lacks:
 * opening the preview only keeps the surface, and no frames are taken.
 */
public final class c {
	private static c instance;
	private final Context context;
	private SurfaceHolder holder;

	private c(Context context) {
		this.context = context;
	}

	/** Creates the manager once. */
	public static void a(Context context) {
		if (instance == null) {
			instance = new c(context);
		}
	}

	/** The manager made by a(Context). */
	public static c a() {
		return instance;
	}

	/** Opens the camera preview on the surface. */
	public void a(SurfaceHolder holder) throws IOException {
		this.holder = holder;
	}

	/** Closes the camera. */
	public void b() {
		this.holder = null;
	}
}
