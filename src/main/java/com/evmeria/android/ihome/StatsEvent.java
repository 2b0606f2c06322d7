/*
 * Sound events; playSound maps each to an mp3 asset.
 */
package com.evmeria.android.ihome;

public enum StatsEvent
{
  TimeOut(),
  Comein(),
  MenuShow(),
  MenuDismiss(),
  CloudWater(),
  KIDUNUSE(),
  Remove();
}
