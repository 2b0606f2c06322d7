/*
 * Completion handler that starts the finished player again, so its cue loops until stopped.
 */
package com.evmeria.android.ihome;

import android.media.MediaPlayer;

final class RestartOnCompletionListener
        implements MediaPlayer.OnCompletionListener
{
  public final void onCompletion(MediaPlayer mp)
  {
    try
    {
      mp.start();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
