/*
 * Plays the app's sound cues and asset playlists through static MediaPlayer state shared with the
 * listener classes. playSound plays one mp3 per StatsEvent on the ring stream, gated by the
 * playing flag, and picks a completion listener that releases, mutes or loops. playPlaylist saves
 * and caps the music and ring volumes, then plays asset names in order, each completion or a
 * delayed task for "_" advancing playlistIndex. The stop and restore methods tear playback down
 * and put the saved music volume back.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import java.util.List;

public final class StatsManager
{

  /**
   * 一个 MediaPlayer 实例， 用来播放声音 .
   */
  private static MediaPlayer player;

  /**
   * 当前是否有音频正在播放.
   */
  static boolean playing = false;

  /**
   * Releases the MediaPlayer on completion.
   */
  private static MediaPlayer.OnCompletionListener releaseListener =
          new ReleaseOnCompletionListener();

  /**
   * 保存并静音 Music Volume
   */
  private static MediaPlayer.OnCompletionListener muteListener =
          new MuteOnCompletionListener();

  /**
   * Assigned only in playPlaylist; before that, the null checks in the mute listener,
   * restoreMusicVolume, silenceAndStop and stopPlaylist skip every volume change.
   */
  static AudioManager audioManager;

  /**
   * Puts the music volume back from savedMusicVolume and resets it to 0, the "nothing saved"
   * marker; does nothing if no volume was saved or no AudioManager is held.
   */
  public static void restoreMusicVolume()
  {
    if (audioManager != null && savedMusicVolume > 0)
    {
      audioManager.setStreamVolume(
              AudioManager.STREAM_MUSIC, savedMusicVolume, 0x08);
      savedMusicVolume = 0;
    }
  }

  /**
   * Restarts the MediaPlayer on completion.
   */
  private static MediaPlayer.OnCompletionListener restartListener =
          new RestartOnCompletionListener();

  /**
   * 创建 MediaPlayer 来播放 soundType 对应的资源, 然后播放它.
   */
  public static void playSound(final Context context, final StatsEvent soundType)
  {
    // Only one cue at a time: calls are ignored while playing is true. The release and mute
    // listeners, stopSound, silenceAndStop and the catch below clear it; a looping CloudWater cue
    // keeps it true until stopped.
    if (!playing)
    {
      playing = true;
      player = new MediaPlayer();
      try
      {
        player.setAudioStreamType(AudioManager.STREAM_RING);
        player.reset();
        AssetFileDescriptor afd;
        MediaPlayer.OnCompletionListener listener = null;
        // Each branch opens the event's asset, hands its offset and length to the player, closes
        // the descriptor and picks the listener: release for most cues, mute for TimeOut, restart
        // for CloudWater.
        if (soundType == StatsEvent.KIDUNUSE)
        {
          afd = context.getAssets().openFd("kidunuse.mp3");
          try
          {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
          } catch (Exception e)
          {
            e.printStackTrace();
          }
          afd.close();
          listener = releaseListener;

        } else if (soundType == StatsEvent.TimeOut)
        {
          afd = context.getAssets().openFd("timeout.mp3");
          try
          {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
          } catch (Exception e)
          {
            e.printStackTrace();
          }
          afd.close();
          listener = muteListener;

        } else if (soundType == StatsEvent.Comein)
        {
          afd = context.getAssets().openFd("comein.mp3");
          try
          {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
          } catch (Exception e)
          {
            e.printStackTrace();
          }
          afd.close();
          listener = releaseListener;

        } else if (soundType == StatsEvent.MenuShow)
        {
          afd = context.getAssets().openFd("menushow.mp3");
          try
          {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
          } catch (Exception e)
          {
            e.printStackTrace();
          }
          afd.close();
          listener = releaseListener;

        } else if (soundType == StatsEvent.MenuDismiss)
        {
          afd = context.getAssets().openFd("menudismiss.mp3");
          try
          {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
          } catch (Exception e)
          {
            e.printStackTrace();
          }
          afd.close();
          listener = releaseListener;

        } else if (soundType == StatsEvent.CloudWater)
        {
          afd = context.getAssets().openFd("cloudwater.mp3");
          try
          {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
          } catch (Exception e)
          {
            e.printStackTrace();
          }
          afd.close();
          listener = restartListener;

        } else if (soundType == StatsEvent.Remove)
        {
          afd = context.getAssets().openFd("remove.mp3");
          try
          {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
          } catch (Exception e)
          {
            e.printStackTrace();
          }
          afd.close();
          listener = releaseListener;
        }

        // With no data source set (a null event or a failed setDataSource), prepare throws, and
        // the catch below clears playing.
        player.prepare();
        player.start();
        if (listener != null)
        {
          player.setOnCompletionListener(listener);
        }

      } catch (Exception e)
      {
        e.printStackTrace();
        playing = false;
      }
    }
  }

  /**
   * A separate player for playlists, so a playlist and a cue can sound together; null before the
   * first playlist and after one ends or stops.
   */
  static MediaPlayer playlistPlayer;

  /**
   * Index of the entry now playing or waiting; advanced by PlaylistCompletionListener and
   * NextPlaylistItemTask.
   */
  static int playlistIndex = 0;

  static List<String> playlist = null;

  /**
   * 播放列表开始前保存的 Music 音量值, 播放结束后用于恢复.
   */
  static int savedMusicVolume = 0;

  /**
   * Music 音量限制
   */
  private static int musicVolumeCap = 0;

  /**
   * 播放列表开始前保存的 Ring 音量值
   */
  static int savedSystemVolume = 0;

  /**
   * Ring 音量限制
   */
  private static int systemVolumeCap = 0;

  /**
   * 当播放列表停止的时候，为 true , 否则为 false.
   */
  private static boolean playlistIdle = true;

  /**
   * Asset source for playlist entries, taken from the context in playPlaylist so that
   * playPlaylistItem needs no context.
   */
  private static AssetManager assets = null;

  public static void playPlaylist(Context context, List<String> list)
  {
    // A null or empty list changes nothing, not even the volumes.
    if (list != null && list.size() != 0)
    {
      audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      // Because 0 means "nothing saved", a second call during a playlist keeps the first, uncapped
      // volume rather than the capped one.
      if (savedMusicVolume == 0)
      {
        savedMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      }

      if (musicVolumeCap == 0)
      {
        // The cap is 30% of the maximum, truncated: a maximum of 15 gives 4.5, stored as 4, and is
        // then reused.
        musicVolumeCap = (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.3);
      }
      if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > musicVolumeCap)
      {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolumeCap, 0x08);
      }

      if (savedSystemVolume == 0)
      {
        savedSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
      }
      if (systemVolumeCap == 0)
      {
        // The ring cap is 60%: a maximum of 7 gives 4.2, so 4.
        systemVolumeCap = (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) * 0.6);
      }
      if (audioManager.getStreamVolume(AudioManager.STREAM_RING) > systemVolumeCap)
      {
        audioManager.setStreamVolume(AudioManager.STREAM_RING, systemVolumeCap, 0x08);
      }

      // Must be cleared before the first playPlaylistItem call, which returns at once while idle.
      playlistIdle = false;
      StatsManager.playlist = list;
      if (playlistPlayer != null)
      {
        playlistPlayer.release();
      }
      playlistPlayer = new MediaPlayer();
      playlistPlayer.setAudioStreamType(AudioManager.STREAM_RING);

      assets = context.getAssets();
      playlistIndex = 0;
      playPlaylistItem(playlist.get(0));
    }
  }

  /**
   * A null event, and any event outside the cue list (here KIDUNUSE), stops the playlist instead
   * of the cue player.
   */
  public static void stopSound(final StatsEvent event)
  {
    if (event == null)
    {
      stopPlaylist();
    } else if (event == StatsEvent.Comein ||
            event == StatsEvent.TimeOut ||
            event == StatsEvent.MenuShow ||
            event == StatsEvent.MenuDismiss ||
            event == StatsEvent.CloudWater ||
            event == StatsEvent.Remove)
    {
      if (player != null)
      {
        try
        {
          player.stop();
          player.release();
          player = null;
          playing = false;
        } catch (IllegalStateException e)
        {
          e.printStackTrace();
        }
      }
    } else
    {
      stopPlaylist();
    }
  }

  /**
   * Mutes music without saving its volume, then stops the cue player; the playlist player keeps
   * running.
   */
  public static void silenceAndStop()
  {
    if (audioManager != null)
    {
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0x08);
    }

    if (player != null)
    {
      try
      {
        player.stop();
        player.release();
        player = null;
        playing = false;
      } catch (IllegalStateException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Plays one playlist entry by asset name on playlistPlayer; any exception ends the call without
   * advancing the index.
   */
  static void playPlaylistItem(String name)
  {
    try
    {
      // stopPlaylist sets this flag, so a delayed "_" step that fires after a stop plays nothing.
      if (playlistIdle)
      {
        return;
      }
      // "_" marks a pause before the next item
      if ("_".equals(name))
      {
        // No completion event comes for "_", so after 1400 ms the task advances the index itself.
        handler.postDelayed(new NextPlaylistItemTask(), 1400L);
        return;
      }
      // The reset returns the reused player to idle so a new data source can be set.
      playlistPlayer.reset();

      AssetFileDescriptor afd;

      afd = assets.openFd(name);
      try
      {
        playlistPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
      } catch (Exception e)
      {
        e.printStackTrace();
      }
      afd.close();

      playlistPlayer.prepare();
      playlistPlayer.start();
      playlistPlayer.setOnCompletionListener(new PlaylistCompletionListener());
      playlistPlayer.setOnErrorListener(new StopOnErrorListener());
    } catch (Exception e)
    {
      return;
    }
  }

  /**
   * Stops and frees the playlist player, marks the playlist idle and restores only the music
   * volume.
   */
  public static void stopPlaylist()
  {
    if (playlistPlayer != null)
    {
      try
      {
        playlistPlayer.stop();
        playlistPlayer.release();
        playlistPlayer = null;
        playlistIdle = true;
        if (audioManager != null && savedMusicVolume > 0)
        {
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedMusicVolume, 0x08);
          savedMusicVolume = 0;
        }
      } catch (IllegalStateException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Created during class initialization, so it binds to the Looper of the thread that first uses
   * StatsManager, and delayed "_" steps run there.
   */
  private static Handler handler = new Handler();
}
