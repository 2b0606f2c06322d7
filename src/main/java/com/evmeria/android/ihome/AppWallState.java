/*
 * One static flag with no synchronization; it starts false.
 */
package com.evmeria.android.ihome;

/**
 * Whether the kid's app wall is in use.
 */
public final class AppWallState {
    public static boolean active = false;
}
