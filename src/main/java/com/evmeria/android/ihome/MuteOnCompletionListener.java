/*
 * Completion handler for the timeout cue: frees the finished player and clears the playing flag so
 * another cue can start, then silences the music stream.
 */
package com.evmeria.android.ihome;

import android.media.AudioManager;
import android.media.MediaPlayer;

final class MuteOnCompletionListener
        implements MediaPlayer.OnCompletionListener
{
  public final void onCompletion(MediaPlayer mp)
  {
    mp.release();
    StatsManager.playing = false;
    // Saves the music volume only if none is saved yet, since 0 marks "nothing saved".
    if (StatsManager.audioManager != null && StatsManager.savedMusicVolume == 0)
    {
      StatsManager.savedMusicVolume =
              StatsManager.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    if (StatsManager.audioManager != null)
    {
      StatsManager.audioManager.setStreamVolume(
              AudioManager.STREAM_MUSIC, 0, 0x08);
    }
  }
}
