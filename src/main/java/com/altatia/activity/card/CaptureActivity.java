/*
 * Runs a camera scan screen that returns the decoded text to the screen that opened it. onResume
 * starts the camera at once when hasSurface says the preview surface is still alive. Otherwise it
 * registers this activity as the surface callback, so surfaceCreated starts the camera later. Both
 * paths go through initCamera, which creates decodeHandler only after the camera call succeeds.
 * handleDecode plays the beep when enabled and finishes with the text under "QRCode" and result
 * code 100. onPause tears decodeHandler down so the next resume builds a new one, and onDestroy
 * releases the beep player.
 */
package com.altatia.activity.card;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zijunlin.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends AbstractActivity implements SurfaceHolder.Callback
{
	/**
	 * Created lazily in initCamera and nulled in onPause after a(), so each resume with a working
	 * camera gets a fresh instance. getDecodeHandler returns null while it is absent.
	 */
	private com.zijunlin.zxing.b.a decodeHandler;
	private com.zijunlin.zxing.b.j inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume reads it to decide whether the
	 * surface can be used at once.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private ViewfinderView viewfinderView;
	/**
	 * Recomputed on every onResume from the ringer mode.
	 */
	private boolean playBeep;
	private final MediaPlayer.OnCompletionListener beepListener = new SeekToStartListener(this);

	private void initCamera(SurfaceHolder surfaceHolder)
	{
		// An IOException or RuntimeException returns early and leaves decodeHandler null, so no
		// handler exists until a later call succeeds.
		try
		{
			com.zijunlin.zxing.a.c.a().a(surfaceHolder);
		}
		catch (IOException ioe)
		{
			return;
		}
		catch (RuntimeException e)
		{
			return;
		}
		// An existing handler is kept rather than replaced.
		if (decodeHandler == null)
		{
			decodeHandler = new com.zijunlin.zxing.b.a(this, decodeFormats, characterSet);
		}
	}

	public final ViewfinderView getViewfinderView()
	{
		return viewfinderView;
	}

	public final Handler getDecodeHandler()
	{
		return decodeHandler;
	}

	public final void drawViewfinder()
	{
		viewfinderView.a();
	}

	/**
	 * Called by the decode handler with the decoded code: beeps and answers it as "QRCode".
	 */
	public final void handleDecode(Result result)
	{
		// mediaPlayer is null when the ringer was not normal on every resume so far, or when
		// preparing the sound failed.
		if (playBeep && mediaPlayer != null)
		{
			mediaPlayer.start();
		}
		Intent intent = new Intent();
		intent.putExtra("QRCode", result.getText());
		// Callers see result code 100, which is not RESULT_OK (-1).
		setResult(100, intent);
		finish();
	}

	/**
	 * The manual-entry button: the typed code answers the screen that opened this one.
	 */
	public void openInput(View view)
	{
		Intent intent = new Intent(this, InputActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		finish();
	}

	public void onCreate(Bundle savedInstanceState)
	{
		useDefaultLayout = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_qr);
		// Called with this activity before any path can reach initCamera, which calls
		// com.zijunlin.zxing.a.c.a() without an argument.
		com.zijunlin.zxing.a.c.a(this);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new com.zijunlin.zxing.b.j(this);
	}
	
	@Override
	protected void onDestroy()
	{
		inactivityTimer.a();
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	protected void onPause()
	{
		super.onPause();
		// decodeHandler.a() runs before the camera call below, and nulling the field lets
		// initCamera build a new one on the next resume.
		if (decodeHandler != null)
		{
			decodeHandler.a();
			decodeHandler = null;
		}
		com.zijunlin.zxing.a.c.a().b();
	}

	protected void onResume()
	{
		super.onResume();
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		// A surface that survived the pause is used directly. Otherwise surfaceCreated calls
		// initCamera once the surface exists.
		if (hasSurface)
		{
			initCamera(surfaceHolder);
		}
		else
		{
			surfaceHolder.addCallback(this);
			// Needed for camera preview surfaces before Android 3.0; later versions set the type
			// themselves and ignore this call.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate mode turns the beep off for this resume; a player made earlier is kept
		// but not started.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
		{
			playBeep = false;
		}
		// The player is built once and reused across later resumes.
		if (playBeep && mediaPlayer == null)
		{
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try
			{
				// The raw resource sits inside a larger file, so its start offset and length bound
				// the data source.
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				// 10% volume on both channels.
				mediaPlayer.setVolume(0.10F, 0.10F);
				mediaPlayer.prepare();
			}
			catch (IOException e)
			{
				// Leaving mediaPlayer null makes handleDecode skip the beep, and the next resume
				// with playBeep set tries to build the player again.
				mediaPlayer = null;
			}
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		// Ignores a repeated callback while the surface is already known.
		if (!hasSurface)
		{
			hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Makes the next onResume register the callback again and wait for a new surface.
		hasSurface = false;
	}
}
