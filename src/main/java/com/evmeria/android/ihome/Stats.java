/*
 * Routes analytics calls either to the MobclickAgent and TCAgent agents or, while debugMode is
 * true, to a local event log file instead. The flag is read on every call, so it must be set
 * before init for init to take the debug path. Resume and pause send nothing in debug mode, and
 * onKillProcess reaches MobclickAgent in both modes.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class Stats
{
  /**
   * Public and mutable. Any change takes effect from the next call.
   */
  public static boolean debugMode = false;
  /**
   * Log writer for debug mode, created when the class loads, with its file on external storage.
   */
  private static CrashReporter eventLog = new CrashReporter(true, Environment.getExternalStorageDirectory().getPath() + "/aps/common/log_event.txt", null);

  public static void configureSession()
  {
    // 180000 ms is three minutes.
    MobclickAgent.setSessionContinueMillis(180000L);
  }

  public static void onResume(Activity activity)
  {
    if (!debugMode)
    {
      MobclickAgent.onResume(activity);
      TCAgent.onResume(activity);
    }
  }

  /**
   * In debug mode the agents are not initialised at all. Only a line is written to the log.
   */
  public static void init(Context context)
  {
    if (!debugMode)
    {
      TCAgent.init(context);
      TCAgent.setReportUncaughtExceptions(true);
      MobclickAgent.updateOnlineConfig(context);
      return;
    }
    eventLog.write("=============" + context.getPackageName() + " stat init(), debug model is true======");
  }

  public static void trackEvent(Context context, String eventId)
  {
    if (!debugMode)
    {
      MobclickAgent.onEvent(context, eventId);
      return;
    }
    // Unlike trackEventValue, this calls context.toString() directly and so needs a non-null
    // context in debug mode.
    eventLog.write("event UM:" + eventId + " " + context.toString());
  }

  public static void trackEventValue(Context context, String eventId, long value)
  {
    if (debugMode)
    {
      eventLog.write(new StringBuilder("event UM(value model):").append(eventId).append(" ").append(value).append("  ").append(context == null ? "null" : context.toString()).toString());
      return;
    }
    // The value goes in the "__ct__" attribute as a string, so 42 is sent as "42".
    HashMap<String, String> attributes = new HashMap<String, String>();
    attributes.put("__ct__", String.valueOf(value));
    MobclickAgent.onEvent(context, eventId, attributes);
  }

  public static void trackEventLabel(Context context, String eventId, String label)
  {
    if (!debugMode)
    {
      MobclickAgent.onEvent(context, eventId, label);
      return;
    }
    eventLog.write("event UM:" + eventId + " " + label + "  " + context.toString());
  }

  public static void onPause(Activity activity)
  {
    if (!debugMode)
    {
      MobclickAgent.onPause(activity);
      TCAgent.onPause(activity);
    }
  }

  /**
   * The agent is notified whatever the mode. Debug mode only adds a log line.
   */
  public static void onKillProcess(Context context)
  {
    MobclickAgent.onKillProcess(context);
    if (debugMode)
      eventLog.write("===========onKillProcessonKillProcess==========");
  }
}
