/*
 * Plays a frame-by-frame image sequence on the activity's background view. prepareFrameRange sets
 * the start index and the end bound. run schedules an ImageFrameStepper, which shows one frame per
 * delay and reposts itself until the index reaches the end bound. Both stop scheduling once the
 * activity is finishing.
 */
package com.evmeria.android.ihome;

final class ImageFrameAnimator implements Runnable {
    /**
     * A single stepper instance, reused for every reposted frame.
     */
    Runnable frameStepper;
    int[] frameResIds;
    /**
     * Length of frameResIds, fixed at construction.
     */
    private final int frameTotal;
    /**
     * Delay in milliseconds passed to postDelayed before each frame.
     */
    int frameDelay;
    int frameIndex;
    /**
     * Exclusive bound: the stepper stops once frameIndex reaches it.
     */
    int frameEnd;
    final GuideSetFirstBabyActivity activity;

    public ImageFrameAnimator(GuideSetFirstBabyActivity activity) {
        this.activity = activity;
        this.frameResIds = new int[]{R.drawable.water_2, R.drawable.water_3, R.drawable.water_4, R.drawable.water_5, R.drawable.water_6, R.drawable.water_7, R.drawable.water_8, R.drawable.water_9, R.drawable.water_10, R.drawable.water_11, R.drawable.water_12, R.drawable.water_13, R.drawable.water_14, R.drawable.water_15, R.drawable.water_16, R.drawable.water_17, R.drawable.water_18, R.drawable.water_19, R.drawable.water_20, R.drawable.water_21, R.drawable.water_22, R.drawable.water_23, R.drawable.water_24, R.drawable.water_25, R.drawable.water_26, R.drawable.water_27, R.drawable.water_28, R.drawable.water_28, R.drawable.water_30, R.drawable.water_31, R.drawable.water_32, R.drawable.water_33, R.drawable.water_34, R.drawable.water_35, R.drawable.water_36, R.drawable.water_37, R.drawable.water_38, R.drawable.water_39, R.drawable.water_40, R.drawable.water_41, R.drawable.water_42, R.drawable.water_43, R.drawable.water_44, R.drawable.water_45, R.drawable.water_46, R.drawable.water_47, R.drawable.water_48, R.drawable.water_49, R.drawable.water_50, R.drawable.water_51};
        frameTotal = frameResIds.length;
        frameStepper = new ImageFrameStepper(this);
    }

    /**
     * Starts from the previous end bound clamped into 0..frameTotal-1, then moves the bound to the
     * last index. With frameTotal N, a first call from frameEnd 0 gives frameIndex 0 and frameEnd
     * N-1. A second call gives frameIndex N-1 with the same bound.
     */
    public final void prepareFrameRange() {
        if (frameEnd < frameTotal) {
            frameIndex = frameEnd < 0 ? 0 : frameEnd;
        } else {
            frameIndex = frameTotal - 1;
        }
        frameEnd = frameTotal - 1;
    }

    public final void run() {
        if (!activity.isFinishing()) {
            activity.backgroundView.postDelayed(frameStepper, (long) frameDelay);
        }
    }
}
