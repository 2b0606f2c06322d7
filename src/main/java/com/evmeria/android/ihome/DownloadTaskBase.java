package com.evmeria.android.ihome;

/**
 * 下载管理器中排队和执行的任务
 */
public abstract class DownloadTaskBase implements Runnable {
}
