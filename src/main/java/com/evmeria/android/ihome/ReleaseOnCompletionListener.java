/*
 * Completion handler that frees the finished player and clears the playing flag so playSound can
 * start another cue.
 */
package com.evmeria.android.ihome;

import android.media.MediaPlayer;

final class ReleaseOnCompletionListener
        implements MediaPlayer.OnCompletionListener
{
  public final void onCompletion(MediaPlayer mp)
  {
    mp.release();
    StatsManager.playing = false;
  }
}
