package com.altatia.activity.card;

import android.media.MediaPlayer;

/**
 * Rewinds the player when it has finished playing.
 */
final class SeekToStartListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

	SeekToStartListener(final CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(final MediaPlayer player) {
		// Only rewinds to 0 without playing, so the next start() begins from the start.
		player.seekTo(0);
	}
}
