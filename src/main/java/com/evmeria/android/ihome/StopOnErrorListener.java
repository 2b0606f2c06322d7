/*
 * Stops the playlist on any player error; returning true keeps the completion listener from
 * firing.
 */
package com.evmeria.android.ihome;

import android.media.MediaPlayer;

final class StopOnErrorListener
        implements MediaPlayer.OnErrorListener
{
  public final boolean onError(MediaPlayer player, int what, int extra)
  {
    StatsManager.stopPlaylist();
    return true;
  }
}
