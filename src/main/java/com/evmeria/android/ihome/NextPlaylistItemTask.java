/*
 * Delayed step posted for a "_" playlist entry: advances the shared index and plays the next
 * entry, or, past the end, frees the playlist player and puts back both saved stream volumes.
 */
package com.evmeria.android.ihome;

import android.media.AudioManager;

final class NextPlaylistItemTask
        implements Runnable
{
  public final void run()
  {
    final int N = StatsManager.playlist.size();
    if (++StatsManager.playlistIndex < N)
    {
      StatsManager.playPlaylistItem(StatsManager.playlist.get(StatsManager.playlistIndex));
    } else
    {
      StatsManager.playlistPlayer.release();
      StatsManager.playlistPlayer = null;
      // A saved volume of 0 means nothing was saved, so it is skipped and stays 0.
      if (StatsManager.savedMusicVolume > 0)
      {
        StatsManager.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                StatsManager.savedMusicVolume, 0x08);
        StatsManager.savedMusicVolume = 0;
      }
      if (StatsManager.savedSystemVolume > 0)
      {
        StatsManager.audioManager.setStreamVolume(AudioManager.STREAM_RING,
                StatsManager.savedSystemVolume, 0x08);
        StatsManager.savedSystemVolume = 0;
      }
    }
  }
}
