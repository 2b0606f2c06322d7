/*
 * Completion handler set on the playlist player for each entry: moves the shared index on and
 * plays that entry, or after the last one frees the player and restores the saved music volume.
 */
package com.evmeria.android.ihome;

import android.media.AudioManager;
import android.media.MediaPlayer;

final class PlaylistCompletionListener
        implements MediaPlayer.OnCompletionListener
{
  public final void onCompletion(MediaPlayer mp)
  {
    final int N = StatsManager.playlist.size();
    // Pre-increment: with 3 entries, finishing index 2 makes it 3, which is not below 3, so the
    // list ends.
    if (++StatsManager.playlistIndex < N)
    {
      StatsManager.playPlaylistItem(StatsManager.playlist.get(StatsManager.playlistIndex));
    } else
    {
      StatsManager.playlistPlayer.release();
      StatsManager.playlistPlayer = null;
      if (StatsManager.savedMusicVolume > 0)
      {
        StatsManager.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                StatsManager.savedMusicVolume, 0x08);
        StatsManager.savedMusicVolume = 0;
      }
    }
  }
}
