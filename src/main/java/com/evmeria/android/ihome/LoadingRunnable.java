/*
 * start and startTimed only reset the counters. The caller must post this runnable once, and from
 * then on each run reposts itself on the step image until a stop condition holds.
 */
package com.evmeria.android.ihome;

/**
 * Steps the step image through its levels every 100 ms: without end after start(), or for the
 * given number of frames after startTimed().
 */
final class LoadingRunnable implements Runnable {
    final SetFirstBabyInfoActivity activity;
    private int frame;
    /**
     * A negative value means no limit, and -1 is the unbounded mode.
     */
    private int frameLimit = -1;

    LoadingRunnable(SetFirstBabyInfoActivity activity) {
        this.activity = activity;
    }

    final void start() {
        frame = 0;
        frameLimit = -1;
    }

    final void startTimed(int numFrames) {
        frame = 0;
        frameLimit = numFrames;
    }

    @Override
    public final void run() {
        // The loop also ends once the screen is finishing. startTimed(5) shows levels 0 to 4 over
        // about half a second, then stops.
        if (activity.isFinishing() || (frameLimit >= 0 && frame >= frameLimit)) {
            return;
        }
        activity.stepImage.setImageLevel(frame++);
        activity.stepImage.postDelayed(this, 100);
    }
}
